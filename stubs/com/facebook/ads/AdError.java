package com.facebook.ads;

/** Stand-in for the Audience Network SDK's AdError. */
public class AdError {
    private final String mErrorMessage;

    public AdError(String errorMessage) {
        // Holds only a message, where the SDK's AdError also carries an error code.
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}

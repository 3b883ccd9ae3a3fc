package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdError. */
public class AdError {
    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return mCode + ": " + mMessage;
    }
}

package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's AdSettings. Every ad of the stand-in is a test ad and
 * reports its errors to its listener, so these settings change nothing.
 */
public class AdSettings {

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    public static void addTestDevice(String deviceIdHash) {}

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {}
}

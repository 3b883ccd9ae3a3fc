package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's banner AdListener. */
public abstract class AdListener {
    /**
     * Only the load outcomes here; the SDK's AdListener also has open, click, impression and close
     * callbacks.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdLoaded() {}
}

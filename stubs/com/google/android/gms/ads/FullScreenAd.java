package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in only, shared by the interstitial and app open ad stand-ins: show reports the ad shown,
 * then dismissed on a later turn of the main looper, as if the user closed it.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback mCallback = new FullScreenContentCallback() {};

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = mCallback;
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}

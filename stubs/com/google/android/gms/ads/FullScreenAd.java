package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in only, shared by the interstitial and app open ad stand-ins: show reports the ad shown,
 * then dismissed on a later turn of the main looper, as if the user closed it. With no activity,
 * or one that is finishing, there is nothing to show it over, and show reports a failure.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback mCallback = new FullScreenContentCallback() {};

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = mCallback;
        if (activity == null || activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad over"));
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}

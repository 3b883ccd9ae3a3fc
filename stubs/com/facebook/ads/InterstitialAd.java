package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Audience Network SDK's InterstitialAd. There is no ad server here: a load
 * answers on a later turn of the main looper, with a blank ad when the id names a placement (for
 * a test ad, "TYPE#PLACEMENT_ID") and an error otherwise; show reports the ad displayed, then
 * dismissed on a later turn, as if the user closed it.
 */
public class InterstitialAd implements Ad {
    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private boolean mLoaded = false;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        mListener = config.mListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) return;
            String placement = mPlacementId == null ? "" : mPlacementId.substring(mPlacementId.indexOf('#') + 1);
            if (placement.trim().isEmpty()) {
                mListener.onError(this, new AdError("No placement is named by '" + mPlacementId + "'"));
            } else {
                mLoaded = true;
                mListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) return false;
        // Only display and dismissal are reported here; the SDK also reports impressions and
        // clicks through this listener.
        mListener.onInterstitialDisplayed(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) mListener.onInterstitialDismissed(this);
        });
        return true;
    }

    /** Releases the listener; the ad is no longer loaded and reports nothing more. */
    public void destroy() {
        mLoaded = false;
        mListener = null;
    }

    @Override
    public String toString() {
        return "InterstitialAd " + mPlacementId;
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener mListener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            mListener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}

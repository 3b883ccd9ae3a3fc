/*
 * Loads and shows AdMob interstitial ads for one configured ad unit, and reports back through
 * InterstitialAdCallback.onClosed whether or not an ad ran. fetchInterstitialAd requests an ad,
 * and its load callback stores it. showInterstitialAdIfAvailable shows the stored ad, and when the
 * ad is dismissed or fails to show it drops it and requests the next one. The interstitial unit id
 * must be set before the no-argument fetch, or that fetch only logs an error. Availability also
 * depends on AppOpenManager.isShowingAd, so an interstitial is not offered while an app open ad is
 * on screen.
 */
package com.dm.material.dashboard.candybar.managers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dm.material.dashboard.candybar.activities.CandyBarMainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.Date;

/** Utility class for admob ads management. */
public class AdmobManager {
    private static final String LOG_TAG = "AdManager";
    /**
     * Cool-down after a dismissal, in milliseconds (15 seconds), checked by
     * isInterstitialInCoolDown.
     */
    private static final long INTERSTITIAL_CD = 15_000;

    // Interstitial Ad
    private InterstitialAd interstitialAd = null;
    /**
     * Static, so it is shared by all instances; AppOpenManager reads it through
     * isShowingInterstitialAd before showing its own ad.
     */
    private static boolean isShowingInterstitialAd = false;
    private static boolean isLoadingAd = false;
    /**
     * Epoch milliseconds of the last dismissal; 0 means no dismissal yet, which turns the
     * cool-down off.
     */
    private long lastTimeInterstitialShowed = 0L;

    /**
     * Held weakly so this manager does not keep the context alive; fetchInterstitialAd passes
     * context.get() to the loader.
     */
    private final WeakReference<Context> context;
    private String bannerAdUnitId;
    private String interstitialAdUnitId;

    public interface InterstitialAdCallback {
        void onClosed();
    }

    public AdmobManager(Context context) {
        this.context = new WeakReference<>(context);
    }

    public void setInterstitialAdUnitId (String id) {
        this.interstitialAdUnitId = id;
    }

    public String getInterstitialAdUnitId () {
        return this.interstitialAdUnitId;
    }

    public void setBannerAdUnitId (String id) {
        this.bannerAdUnitId = id;
    }

    public String getBannerAdUnitId () {
        return this.bannerAdUnitId;
    }

    /** Show the ad if one isn't already showing. Will only show the ad if the app is on foreground. */
    public void showInterstitialAdIfOnForeground(Activity activity, InterstitialAdCallback callback) {
        // When the app is in the background nothing is shown, but the callback still fires so the
        // caller can go on.
        if (CandyBarMainActivity.isAppOnForeground()) {
            showInterstitialAdIfAvailable(activity, callback);
        } else if (callback != null) {
            callback.onClosed();
        }
    }

    /** Shows the interstitial ad if one isn't already showing. */
    public void showInterstitialAdIfAvailable(Activity activity, InterstitialAdCallback callback) {
        if (activity == null) {
            Log.d(LOG_TAG, "Activity is null");
            return;
        }

        // If an interstitial ad is already showing or none is available, do not show the interstitial ad
        if (isShowingInterstitialAd || !isInterstitialAdAvailable()) {
            Log.d(LOG_TAG, "Failed to show interstitial ad");
            if (callback != null) {
                callback.onClosed();
            }
            // Each refused show also starts a fetch, which returns early if an ad is usable or a
            // load is already running.
            fetchInterstitialAd();
            return;
        }

        Log.d(LOG_TAG, "Showing interstitial ad");
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Starts the cool-down, so isInterstitialAdAvailable returns false for the next 15
                // seconds.
                lastTimeInterstitialShowed = new Date().getTime();
                interstitialAd = null;
                isShowingInterstitialAd = false;

                // Preload the next interstitial ad.
                fetchInterstitialAd();

                if (callback != null) {
                    callback.onClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // The failed ad is dropped and the next one requested; the caller's flow goes on.
                interstitialAd = null;
                fetchInterstitialAd();

                if (callback != null) {
                    callback.onClosed();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingInterstitialAd = true;
            }
        };
        // The callback is attached before show so that dismissal and failure for this ad reach the
        // handlers above.
        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
        interstitialAd.show(activity);
    }

    /** Fetch the interstitial ad. */
    public void fetchInterstitialAd() {
        if (isNullOrBlank(interstitialAdUnitId)) {
            Log.e(LOG_TAG, "The interstitial ad unit id is not set");
            return;
        }

        // Prevents duplicate requests; both load callbacks clear isLoadingAd again.
        if (!isInterstitialAdAvailable() && !isLoadingAd) {
            fetchInterstitialAd(interstitialAdUnitId);
        }
    }

    /** Fetch the interstitial ad with specific id. */
    public void fetchInterstitialAd(String id) {
        // Loads unconditionally with the given id, skipping the availability, in-flight and
        // blank-id checks of the no-argument overload.
        AdRequest adRequest = getAdRequest();

        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Storing the ad makes isInterstitialAdAvailable true once no cool-down or app
                // open ad blocks it.
                interstitialAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Nothing is stored on failure, so the next show attempt fetches again.
                isLoadingAd = false;
            }
        };

        InterstitialAd.load(context.get(), id, adRequest, interstitialAdLoadCallback);
        isLoadingAd = true;
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isInterstitialAdAvailable() {
        // Because the cool-down and the app open flag can also make this false, it answers whether
        // an ad may be shown now, not whether one is loaded.
        return interstitialAd != null && !isInterstitialInCoolDown() && !AppOpenManager.isShowingAd;
    }

    public boolean isShowingInterstitialAd() {
        return isShowingInterstitialAd;
    }

    public boolean isInterstitialInCoolDown() {
        // No dismissal recorded yet means no cool-down.
        if (lastTimeInterstitialShowed == 0) return false;

        long now = new Date().getTime();
        long diff = now - lastTimeInterstitialShowed;
        // Example: a dismissal 10,000 ms ago leaves remaining at 5,000, which is logged as 0.05
        // and returns true; after 20,000 ms, remaining clamps to 0 and the method returns false.
        long remaining = INTERSTITIAL_CD - diff;
        if (remaining < 0) remaining = 0;

        long minutes = remaining / 60_000;
        long seconds = (remaining / 1_000) % 60;
        Log.d(LOG_TAG, "Remaining cd " + String.format("%d.%02d", minutes, seconds));
        return remaining > 0;
    }

    private static boolean isNullOrBlank(String s) {
        // A null id and an id made only of whitespace both count as blank.
        return (s == null || s.trim().length() == 0);
    }
}

/*
 * Shows an AdMob app open ad when the process comes to the foreground, on the activity last
 * started or resumed. The constructor registers the instance for activity callbacks and for
 * process lifecycle events. The activity callbacks record the current activity and the time of the
 * last pause, and the process ON_START event calls showAdIfAvailable. An ad is shown only if no
 * interstitial from either network is on screen, the ad loaded under four hours ago, and more than
 * 15 seconds have passed since the last pause. Otherwise a fetch is started, and dismissal or show
 * failure also drops the ad and fetches the next one.
 */
package com.dm.material.dashboard.candybar.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dm.material.dashboard.candybar.applications.CandyBarApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Utility class for ads app open ads. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";

    private AppOpenAd appOpenAd = null;
    private final String adUnitId;
    private AppOpenAd.AppOpenAdLoadCallback callback = null;
    /**
     * Set on start and resume and cleared on destroy; the ad is shown on this activity.
     */
    private Activity currentActivity;

    /**
     * Public and static so AdmobManager can hold back interstitials while this ad is up.
     */
    public static boolean isShowingAd = false;
    private final CandyBarApplication application;
    /**
     * Epoch ms of the last activity pause; 0 lets the 15-second check pass on the first start.
     */
    private long lastForegroundTime = 0L;
    /**
     * Epoch ms when the current ad finished loading, used for the four-hour expiry.
     */
    private long loadTime = 0L;

    /** @param adUnitId Ad unit id of the app open ad. */
    public AppOpenManager(CandyBarApplication application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
        // Both registrations happen here, so creating the instance is enough to start showing ads
        // on foreground.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Any pause, including a switch between activities, restarts the 15-second gap that
        // isAdAvailable requires.
        lastForegroundTime = new Date().getTime();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {
        // Reads both networks' interstitial state through the application's static managers, so
        // those must exist before the first foreground event.
        if (CandyBarApplication.admobManager.isShowingInterstitialAd()
                || CandyBarApplication.audienceNetworkManager.isShowingInterstitialAd()) {
            Log.d(LOG_TAG, "Interstitial ad still showing");
            return;
        }

        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd || !isAdAvailable()) {
            Log.d(LOG_TAG, "Failed to show ad");
            // A refused show requests a new ad; fetchAd returns early if the current one is still
            // usable.
            fetchAd();
            return;
        }

        Log.d(LOG_TAG, "Showing ad");
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;

                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // The ad that failed is dropped and a new one requested.
                appOpenAd = null;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
    }

    /** Request an ad. */
    public void fetchAd() {
        // Avoid reloading if there's already an ad available
        if (isAdAvailable()) return;

        // isAdAvailable also checks the pause gap, so within 15 seconds of a pause a loaded ad
        // counts as unavailable and another load starts.
        callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = new Date().getTime();
            }

            // A failed load leaves appOpenAd unchanged, so a later foreground start tries fetchAd
            // again.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {}
        };
        AdRequest request = getAdRequest();
        // Loads with the application context in portrait orientation; the result arrives through
        // the callback above.
        AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3_600_000;
        // Example: numHours 4 gives 14,400,000 ms, so an ad loaded five hours ago is treated as
        // unavailable.
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    private boolean wasLastForegroundTimeMoreThan(long sec) {
        long dateDiff = (new Date()).getTime() - this.lastForegroundTime;
        // Example: a pause 10 s ago gives about 10,000 ms, which is not above 15,000, so the
        // method returns false.
        return dateDiff > (sec * 1_000);
    }

    /** Check if ad is available to be shows. */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4) && wasLastForegroundTimeMoreThan(15);
    }
}

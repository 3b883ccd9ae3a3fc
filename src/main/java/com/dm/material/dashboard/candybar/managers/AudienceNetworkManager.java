/*
 * Loads and shows Audience Network interstitials for one placement id, and the class acts as both
 * the SDK's init listener and the ad listener. fetchInterstitialAd builds a new InterstitialAd
 * from a test ad type and the placement, then loads it. showInterstitialAd shows that ad only if
 * the app is in the foreground, an ad is loaded and the last load was under 60 minutes ago;
 * otherwise it calls the callback at once. Dismissal, errors and failed shows all go through
 * handlesAdCleanup. That method resets the flags, destroys the ad, and fires and clears the stored
 * callback.
 */
package com.dm.material.dashboard.candybar.managers;

import android.content.Context;
import android.util.Log;

import com.dm.material.dashboard.candybar.applications.CandyBarApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;
import java.util.Date;

public class AudienceNetworkManager implements AudienceNetworkAds.InitListener, InterstitialAdListener {
    private static final String LOG_TAG = "Audience Network";
    /**
     * Measured in seconds, unlike AdmobManager's millisecond cool-down.
     */
    private static final long INTERSTITIAL_COOLDOWN = 15;

    private InterstitialAd interstitialAd;
    private InterstitialAdCallback callback;
    private String placementId;

    /**
     * Epoch ms of the last dismissal; 0 means no cool-down yet.
     */
    private long timeOnLastDismissal = 0;
    /**
     * Epoch ms of the last successful load; showInterstitialAd refuses ads loaded 60 or more
     * minutes ago.
     */
    private long timeOnLastLoad = 0;
    private boolean isLoadingAd = false;
    private boolean isShowing = false;

    /**
     * Held weakly; each fetch builds its ad from context.get().
     */
    private final WeakReference<Context> context;

    /**
     * Defines different types of placement request for FAN
     */
    public enum Type {
        CAROUSEL_INSTALL,
        CAROUSEL_LINK,
        IMG_INSTALL,
        IMG_LINK,
        PLAYABLE,
        VID_46_INSTALL,
        VID_46_LINK,
        VID_39_INSTALL,
        VID_39_LINK,
        VID_15_INSTALL,
        VID_15_LINK
    }

    public interface InterstitialAdCallback {
        void onClosed();
    }

    public AudienceNetworkManager(Context context) {
        this.context = new WeakReference<>(context);
        // The SDK is set up once per process with this instance as listener; later instances skip
        // this block, including the settings below.
        if (!AudienceNetworkAds.isInitialized(this.context.get())) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(this)
                    .initialize();
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        }
    }

    public void setPlacementId(String id) {
        // Only the first non-empty id is kept; later calls are ignored.
        if (this.placementId == null || this.placementId.isEmpty()) {
            this.placementId = id;
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // showInterstitialAd already sets this flag; the SDK confirms it here once the ad is
        // displayed.
        isShowing = true;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        timeOnLastDismissal = new Date().getTime();
        // Cleanup fires the stored callback, so the caller resumes after dismissal.
        handlesAdCleanup();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e(LOG_TAG, ad.toString() + " : " + error.getErrorMessage());
        // Load and show errors both end in cleanup, which also clears isLoadingAd so a later fetch
        // can retry.
        handlesAdCleanup();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        isLoadingAd = false;
        timeOnLastLoad = new Date().getTime();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        // The result is only logged; fetch and show do not check it.
        if (initResult.isSuccess()) {
            Log.d(LOG_TAG, "AudienceNetwork initialization success");
        } else {
            Log.d(LOG_TAG, "AudienceNetwork initialization failed");
        }
    }

    public void showInterstitialAd(InterstitialAdCallback callback) {
        // Ignore the request while an interstitial is already showing
        if (isShowing) {
            return;
        }

        // Set before the checks so a second call meanwhile returns early; each path below either
        // clears it or leaves it to the dismissal and error callbacks.
        isShowing = true;

        // check if is good to show or not
        long timeDiff = new Date().getTime() - timeOnLastLoad;
        // Example: a load 75 minutes ago gives timeDiff 4,500,000 and 75 minutes, so the ad is
        // refused as stale.
        long minutesSinceLastLoad = timeDiff / 60_000;
        if (!CandyBarApplication.appOnForeground || !isInterstitialAdAvailable() || minutesSinceLastLoad >= 60) {
            // cancels immediate
            this.isShowing = false;
            if (callback != null) {
                callback.onClosed();
            }
            return;
        }
        // Stored only when showing goes ahead, so cleanup notifies this caller and then forgets
        // it.
        this.callback = callback;

        // if we have available, go ahead show.
        if (!this.interstitialAd.isAdLoaded() || !this.interstitialAd.show()) {
            // Showing failed, clean up and notify the callback
            handlesAdCleanup();
        }
    }

    /**
     * type selects the test ad format through getTypeId; the call returns early while an ad is
     * loaded or a load is running.
     */
    public void fetchInterstitialAd(Type type) {
        // Fetching only when there is no available ad
        if (isInterstitialAdAvailable() || isLoadingAd) return;

        // Each fetch creates a new InterstitialAd that replaces the previous one, with this
        // manager as its listener.
        // The test ad of the chosen type, in the network's form "TYPE#PLACEMENT_ID".
        this.interstitialAd = new InterstitialAd(context.get(), getTypeId(type) + "#" + placementId);

        Log.d(LOG_TAG, "FAN: Requesting ads for " + placementId);
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = this.interstitialAd
                .buildLoadAdConfig()
                .withAdListener(this)
                .build();
        // The outcome arrives through this manager's onAdLoaded or onError.
        this.interstitialAd.loadAd(loadAdConfig);
        // Set after loadAd is called; onAdLoaded and handlesAdCleanup clear it.
        isLoadingAd = true;
    }

    public boolean isInterstitialAdAvailable() {
        // No cool-down is applied here; isInterstitialAdInCoolDown is a separate check.
        return interstitialAd != null && this.interstitialAd.isAdLoaded();
    }

    public boolean isShowingInterstitialAd() {
        return isShowing;
    }

    public boolean isInterstitialAdInCoolDown() {
        return getRemainingCoolDown() > 0;
    }

    public long getRemainingCoolDown() {
        if (timeOnLastDismissal <= 0) { // no dismissal yet
            return 0;
        } else {
            long now = new Date().getTime();
            long secondsDiff = (now - timeOnLastDismissal) / 1_000;
            // Example: a dismissal 20 s ago gives secondsDiff 20 and a result of -5, so the value
            // goes negative once the cool-down ends and only its sign matters to
            // isInterstitialAdInCoolDown.
            long remaining = INTERSTITIAL_COOLDOWN - secondsDiff;
            Log.d(LOG_TAG, "Remaining cool down: " + remaining);
            return remaining;
        }
    }

    private void handlesAdCleanup() {
        // Clean up the ad regardless of what happened
        isLoadingAd = false;
        isShowing = false;
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.callback != null) {
            this.callback.onClosed();
        }
        // Clearing the ad makes isInterstitialAdAvailable false, so the next fetchInterstitialAd
        // builds a fresh ad.
        this.interstitialAd = null;
        this.callback = null;
    }

    private String getTypeId(Type type) {
        // Maps each Type to the test ad type placed before '#' in the placement id; the default
        // branch gives an empty prefix.
        switch (type) {
            case CAROUSEL_INSTALL: return "CAROUSEL_IMG_SQUARE_APP_INSTALL";
            case CAROUSEL_LINK: return "CAROUSEL_IMG_SQUARE_LINK";
            case IMG_INSTALL: return "IMG_16_9_APP_INSTALL";
            case IMG_LINK: return "IMG_16_9_LINK";
            case PLAYABLE: return "PLAYABLE";
            case VID_46_INSTALL: return "VID_HD_16_9_46S_APP_INSTALL";
            case VID_46_LINK: return "VID_HD_16_9_46S_LINK";
            case VID_39_INSTALL: return "VID_HD_9_16_39S_APP_INSTALL";
            case VID_39_LINK: return "VID_HD_9_16_39S_LINK";
            case VID_15_INSTALL: return "VID_HD_16_9_15S_APP_INSTALL";
            case VID_15_LINK: return "VID_HD_16_9_15S_LINK";
            default: return "";
        }
    }
}

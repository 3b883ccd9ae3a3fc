/*
 * Builds the dashboard application's configuration: it stores an AdMob manager with interstitial
 * and banner unit ids and an Audience Network manager with a placement id in static fields, then
 * turns on app filter, app map and theme resource generation and turns off dashboard theming.
 */
package com.calberio.droidone.applications;

import com.dm.material.dashboard.candybar.applications.CandyBarApplication;
import com.dm.material.dashboard.candybar.managers.AdmobManager;
import com.dm.material.dashboard.candybar.managers.AudienceNetworkManager;
import com.calberio.droidone.R;

public class CandyBar extends CandyBarApplication {

    @Override
    public Configuration onInit() {
        // BannerAdFragment reads the banner id from this static manager, so these assignments must
        // run before any of its views are created.
        CandyBar.admobManager = new AdmobManager(getApplicationContext());
        CandyBar.admobManager.setInterstitialAdUnitId(getString(R.string.interstitialIconFragment));
        CandyBar.admobManager.setBannerAdUnitId(getString(R.string.bannerAdUnitId));
        CandyBar.audienceNetworkManager = new AudienceNetworkManager(getApplicationContext());
        CandyBar.audienceNetworkManager.setPlacementId(getString(R.string.fanTestInterstitial));
        return new Configuration()
                .setGenerateAppFilter(true)
                .setGenerateAppMap(true)
                .setGenerateThemeResources(true)
                .setDashboardThemingEnabled(false);
    }
}

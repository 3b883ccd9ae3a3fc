/*
 * Asks the subclass's onInit for the configuration once, when the process starts, and then creates
 * the app open ad manager with its unit id from resources. The ad managers and the foreground flag
 * are static, so every activity and test in the process shares the same instances.
 */
package com.dm.material.dashboard.candybar.applications;

import android.app.Application;

import com.dm.material.dashboard.candybar.R;
import com.dm.material.dashboard.candybar.managers.AdmobManager;
import com.dm.material.dashboard.candybar.managers.AppOpenManager;
import com.dm.material.dashboard.candybar.managers.AudienceNetworkManager;

/**
 * The dashboard's application: the app returns its configuration from onInit, after putting the
 * ad managers on the static fields, and the app open ad manager is created once here.
 */
public abstract class CandyBarApplication extends Application {

    /**
     * Never assigned in this class, so these stay null until the subclass sets them.
     */
    public static AdmobManager admobManager;
    public static AudienceNetworkManager audienceNetworkManager;
    /** Kept by CandyBarMainActivity's onResume and onPause. */
    public static boolean appOnForeground = false;

    private Configuration mConfiguration;
    private AppOpenManager mAppOpenManager;

    public abstract Configuration onInit();

    @Override
    public void onCreate() {
        super.onCreate();
        // onInit runs before the app open manager is created, so everything the subclass sets up
        // there exists by then.
        mConfiguration = onInit();
        mAppOpenManager = new AppOpenManager(this, getString(R.string.appOpenAdUnitId));
    }

    /**
     * A fluent holder: each setter stores its flag and returns this instance, so calls chain, e.g.
     * new Configuration().setGenerateAppFilter(true).setGenerateAppMap(false); a flag left unset
     * stays false.
     */
    public static class Configuration {

        private boolean mGenerateAppFilter;
        private boolean mGenerateAppMap;
        private boolean mGenerateThemeResources;
        private boolean mDashboardThemingEnabled;

        public Configuration setGenerateAppFilter(boolean generateAppFilter) {
            mGenerateAppFilter = generateAppFilter;
            return this;
        }

        public Configuration setGenerateAppMap(boolean generateAppMap) {
            mGenerateAppMap = generateAppMap;
            return this;
        }

        public Configuration setGenerateThemeResources(boolean generateThemeResources) {
            mGenerateThemeResources = generateThemeResources;
            return this;
        }

        public Configuration setDashboardThemingEnabled(boolean dashboardThemingEnabled) {
            mDashboardThemingEnabled = dashboardThemingEnabled;
            return this;
        }
    }
}

/*
 * Publishes whether a dashboard activity is in the foreground through CandyBarApplication's static
 * flag: resuming sets it, pausing clears it, and isAppOnForeground reads it back.
 */
package com.dm.material.dashboard.candybar.activities;

import androidx.fragment.app.FragmentActivity;

import com.dm.material.dashboard.candybar.applications.CandyBarApplication;

/** The dashboard's base activity; it keeps whether the app is in the foreground. */
public class CandyBarMainActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        CandyBarApplication.appOnForeground = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so a subclass's pause code already sees false.
        CandyBarApplication.appOnForeground = false;
        super.onPause();
    }

    public static boolean isAppOnForeground() {
        return CandyBarApplication.appOnForeground;
    }
}

/*
 * Hosts the banner fragment on the launcher screen and times each session with DailyUsageHelper.
 * onCreate starts the clock, onResume and onPause resume and pause it, and the pause of a
 * finishing activity submits the report instead. The super calls run CandyBarMainActivity's hooks,
 * which keep the foreground flag.
 */
package com.calberio.droidone.activities;

import android.os.Bundle;

import com.calberio.droidone.R;
import com.calberio.droidone.fragments.BannerAdFragment;
import com.calberio.droidone.helpers.DailyUsageHelper;
import com.dm.material.dashboard.candybar.activities.CandyBarMainActivity;

/** The launcher activity: shows the banner ad and logs how long it ran. */
public class MainActivity extends CandyBarMainActivity {

    private final DailyUsageHelper mDailyUsageHelper = new DailyUsageHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the banner
        // fragment itself, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.banner, new BannerAdFragment())
                    .commit();
        }
        mDailyUsageHelper.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDailyUsageHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The report needs the clock running, so a finishing activity reports instead of pausing.
        if (isFinishing()) {
            mDailyUsageHelper.stopAndSubmitReport();
        } else {
            mDailyUsageHelper.pause();
        }
    }
}

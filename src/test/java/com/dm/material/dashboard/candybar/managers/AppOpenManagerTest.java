/*
 * Tests that AppOpenManager, driven by the process lifecycle, declines to show while an
 * interstitial is up and shows after the app has been away long enough. The expected log messages
 * record those outcomes in order.
 */
package com.dm.material.dashboard.candybar.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calberio.droidone.activities.MainActivity;
import com.dm.material.dashboard.candybar.applications.CandyBarApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void fetchesOnStartSkipsWhileAnInterstitialShowsAndShowsOnALaterStart() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CandyBarApplication.admobManager.fetchInterstitialAd();
        // Lets the posted loads answer before the app goes to the background.
        shadowOf(Looper.getMainLooper()).idle();

        toBackground(controller);
        // The activity is stopped but not finishing, so the interstitial shows and its dismissal
        // is queued; it is still showing when the app returns.
        CandyBarApplication.admobManager.showInterstitialAdIfAvailable(controller.get(), null);
        controller.restart();
        shadowOf(Looper.getMainLooper()).idle();

        toBackground(controller);
        Thread.sleep(15_100); // away more than 15 s, by the wall clock that the manager reads
        controller.restart();
        // After more than 15 s away the app open ad shows and stays showing until its posted
        // dismissal runs at the last idle.
        assertTrue(AppOpenManager.isShowingAd);
        assertEquals(List.of("Failed to show ad", "Interstitial ad still showing", "Showing ad"),
                ShadowLog.getLogsForTag("AppOpenManager").stream().map(log -> log.msg).collect(Collectors.toList()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The process lifecycle moves to ON_STOP 700 ms after its last activity stops. */
    private static void toBackground(ActivityController<MainActivity> controller) {
        controller.pause().stop();
        // One second covers the 700 ms delay with room, so ON_STOP has fired before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

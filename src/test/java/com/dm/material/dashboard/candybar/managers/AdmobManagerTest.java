/*
 * Tests AdmobManager's interstitial cycle against the ad classes here, whose loads and dismissals
 * are posted to the main looper. Each test drives the looper by hand to choose when a load answers
 * or an ad closes. closed counts each run of the close callback, whether it follows a dismissal, a
 * failure to show, or comes at once when nothing can be shown.
 */
package com.dm.material.dashboard.candybar.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calberio.droidone.activities.MainActivity;
import com.dm.material.dashboard.candybar.applications.CandyBarApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdmobManagerTest {
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    /**
     * A one-element array, so the lambdas can increment it.
     */
    private final int[] closed = {0};

    @Test
    public void showsTheInterstitialAndPreloadsTheNextOnDismissal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdmobManager manager = CandyBarApplication.admobManager;
        manager.fetchInterstitialAd();
        mainLooper.idle();

        // The ad reports itself shown at once, but the dismissal is a posted task, so the callback
        // has not run yet.
        manager.showInterstitialAdIfOnForeground(activity, () -> closed[0]++);
        assertTrue(manager.isShowingInterstitialAd());
        assertEquals(0, closed[0]);

        // runOneTask delivers only the posted dismissal, leaving the next load's request queued
        // behind it.
        mainLooper.runOneTask(); // dismissed
        assertEquals(1, closed[0]);
        assertTrue(manager.isInterstitialInCoolDown());
        assertFalse("the next load is pending", mainLooper.isIdle());
        mainLooper.idle();

        // During the cool down nothing is shown and the callback runs at once, bringing closed to
        // 2.
        manager.showInterstitialAdIfOnForeground(activity, () -> closed[0]++);
        assertFalse(manager.isShowingInterstitialAd());
        assertEquals(2, closed[0]);
        mainLooper.idle(); // the loading mark is shared by every manager: let this fetch end
    }

    @Test
    public void closesAtOnceWhenNothingCanShow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdmobManager manager = CandyBarApplication.admobManager;

        manager.showInterstitialAdIfOnForeground(controller.get(), () -> closed[0]++);
        // With no ad loaded, the callback runs immediately.
        assertEquals(1, closed[0]);
        mainLooper.idle(); // the fetch it started answers
        assertTrue(manager.isInterstitialAdAvailable());

        controller.get().finish(); // nothing to show the ad over: it fails to show
        manager.showInterstitialAdIfAvailable(controller.get(), () -> closed[0]++);
        // The failure to show still counts as a close, and a fresh fetch is queued.
        assertEquals(2, closed[0]);
        assertFalse("the next load is pending", mainLooper.isIdle());
        mainLooper.idle();

        AdmobManager blank = new AdmobManager(RuntimeEnvironment.getApplication());
        // A blank id: the fetch is expected to post no request at all.
        blank.setInterstitialAdUnitId(" ");
        blank.fetchInterstitialAd();
        assertTrue("no load started", mainLooper.isIdle());

        // Pausing clears the foreground flag, so the next show closes at once without showing.
        controller.pause();
        manager.showInterstitialAdIfOnForeground(controller.get(), () -> closed[0]++);
        assertEquals(3, closed[0]);
        assertFalse(manager.isShowingInterstitialAd());
    }
}

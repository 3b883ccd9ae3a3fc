/*
 * Tests AudienceNetworkManager's interstitial against the Audience Network classes here. A loaded
 * ad is shown, then dropped on dismissal as a cool down begins. Showing in the background closes
 * at once. A fetch is requested once while a load is pending and again after the load fails.
 */
package com.dm.material.dashboard.candybar.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calberio.droidone.activities.MainActivity;
import com.dm.material.dashboard.candybar.applications.CandyBarApplication;
import com.dm.material.dashboard.candybar.managers.AudienceNetworkManager.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AudienceNetworkManagerTest {
    /**
     * A one-element array, so the lambdas can increment it.
     */
    private final int[] closed = {0};

    @Test
    public void showsTheInterstitialAndDropsItOnDismissal() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AudienceNetworkManager manager = CandyBarApplication.audienceNetworkManager;
        // The manager puts the ad type before the '#' of the id, so the load succeeds only when a
        // placement follows it.
        manager.fetchInterstitialAd(Type.IMG_LINK);
        shadowOf(Looper.getMainLooper()).idle();

        // Display is reported at once; the dismissal waits for the looper.
        manager.showInterstitialAd(() -> closed[0]++);
        assertTrue(manager.isShowingInterstitialAd());
        shadowOf(Looper.getMainLooper()).idle(); // dismissed
        assertEquals(1, closed[0]);
        // The dismissed ad is dropped, so a new fetch is needed before the next show.
        assertFalse(manager.isInterstitialAdAvailable());
        assertTrue(manager.getRemainingCoolDown() > 0);
    }

    @Test
    public void closesAtOnceInTheBackground() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AudienceNetworkManager manager = CandyBarApplication.audienceNetworkManager;
        manager.fetchInterstitialAd(Type.PLAYABLE);
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing clears the foreground flag, so the show below closes at once.
        controller.pause();
        manager.showInterstitialAd(() -> closed[0]++);
        assertEquals(1, closed[0]);
        assertFalse(manager.isShowingInterstitialAd());
    }

    @Test
    public void requestsOnceWhileLoadingAndAgainAfterAFailedLoad() {
        AudienceNetworkManager manager = new AudienceNetworkManager(RuntimeEnvironment.getApplication());
        // An empty placement leaves nothing after the '#', so the load fails.
        manager.setPlacementId("");
        manager.fetchInterstitialAd(Type.VID_15_LINK);
        // Made while the first is still loading, so it is expected to send no second request.
        manager.fetchInterstitialAd(Type.VID_15_LINK);
        shadowOf(Looper.getMainLooper()).idle(); // no placement id after the '#': the load fails
        assertFalse(manager.isInterstitialAdAvailable());
        assertTrue(ShadowLog.getLogsForTag("Audience Network").stream()
                .anyMatch(log -> log.msg.contains("VID_HD_16_9_15S_LINK#")));

        manager.fetchInterstitialAd(Type.VID_15_LINK);
        // Two requests: one for the first pair of fetches and one after the failure.
        assertEquals(2, ShadowLog.getLogsForTag("Audience Network").stream()
                .filter(log -> log.msg.startsWith("FAN: Requesting ads")).count());
        // Lets the third request answer rather than leave it pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests of the launcher activity. They check that creating it builds the app with ad
 * unit ids from resources, and that the banner fills the display width, hides when its load fails
 * and adds no view without a unit id. They also check that usage is logged once per finished
 * session. Ad loads answer on the main looper, so the tests idle it before inspecting the banner.
 */
package com.calberio.droidone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.calberio.droidone.R;
import com.calberio.droidone.applications.CandyBar;
import com.calberio.droidone.helpers.DailyUsageHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsTheAppAndOpensTheLauncherActivity() {
        // setup drives create, start, post-create, resume and visible, so the activity is expected
        // to end RESUMED.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        CandyBar app = (CandyBar) RuntimeEnvironment.getApplication();
        // The manager is expected to carry the interstitialIconFragment string as its interstitial
        // unit id.
        assertEquals(app.getString(R.string.interstitialIconFragment), CandyBar.admobManager.getInterstitialAdUnitId());
        assertEquals(app.getString(R.string.bannerAdUnitId), CandyBar.admobManager.getBannerAdUnitId());
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    }

    @Test
    public void showsTheBannerAtTheFullWidthOfTheDisplay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's request answers on a later looper turn; idling delivers it before the view
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        AdView adView = (AdView) bannerLayout(activity).getChildAt(0);
        assertEquals(View.VISIBLE, adView.getVisibility());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width in dp, truncated as the cast does: e.g. 1080 px at density 2.625 gives 411.
        assertEquals((int) (metrics.widthPixels / metrics.density), adView.getAdSize().getWidth());
    }

    @Test
    public void hidesABannerThatFailsAndShowsNoneWithoutAUnitId() {
        // This id does not match the ca-app-pub-digits/digits pattern, so the load reports an
        // error and the banner is expected to be GONE.
        CandyBar.admobManager.setBannerAdUnitId("no-such-unit");
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bannerLayout(failed).getChildAt(0).getVisibility());

        // With an empty id no ad view is expected at all, so the container stays empty and no idle
        // is needed.
        CandyBar.admobManager.setBannerAdUnitId("");
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, bannerLayout(plain).getChildCount());
    }

    @Test
    public void logsTheUsageTimeWhenTheActivityEnds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A pause and resume mid-session must not end it; only the pause after finish reports.
        controller.pause().resume();
        controller.get().finish();
        controller.pause().stop().destroy();

        // A helper driven by hand supplies the second log line.
        DailyUsageHelper helper = new DailyUsageHelper();
        helper.start();
        helper.pause();
        helper.pause(); // a second pause, then a report, with no resume between adds nothing
        helper.stopAndSubmitReport();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DailyUsageHelper");
        // One line for the activity's session and one for the helper. Both last under ten seconds,
        // so each matches, e.g., "0m 03s".
        assertEquals(2, logs.size());
        for (ShadowLog.LogItem log : logs) {
            assertTrue(log.msg, log.msg.matches("Using the app for: 0m 0\\ds"));
        }
    }

    private static ViewGroup bannerLayout(MainActivity activity) {
        return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.banner).getView();
    }
}

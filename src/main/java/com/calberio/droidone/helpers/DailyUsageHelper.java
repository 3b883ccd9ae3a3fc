/*
 * Measures active usage time in milliseconds. start begins timing once; pause adds the time since
 * the last start or resume and zeroes startTime; resume restarts the clock. stopAndSubmitReport
 * adds any running interval and logs the total as minutes and seconds.
 */
package com.calberio.droidone.helpers;

import android.util.Log;

import java.util.Date;

public class DailyUsageHelper {

    private final String LOG_TAG = "DailyUsageHelper";

    private boolean isStarted = false;
    private long startTime = 0;
    private long totalTime = 0;

    public DailyUsageHelper() {

        totalTime = 0;
    }

    public void start() {
        if (isStarted) return;

        startTime = new Date().getTime();
        isStarted = true;
    }

    public void pause() {
        // Zero marks a pause with no resume since, which has nothing to add.
        if (!isStarted || startTime == 0) return;

        totalTime += (new Date()).getTime() - startTime;
        startTime = 0;
    }

    public void resume() {
        if (!isStarted) return;
        startTime = (new Date()).getTime();
    }

    public void stopAndSubmitReport() {
        if (!isStarted) return;

        long currentTime = (new Date()).getTime();
        long delta = startTime == 0 ? 0 : currentTime - startTime;
        totalTime += delta;
        // For example, 125400 ms gives 125 seconds, 5 seconds left over and 2 minutes, logged as
        // "2m 05s".
        long totalSeconds = totalTime / 1000;
        long seconds = totalSeconds % 60;
        long totalMinutes = totalTime / 1000 / 60;

        String info = String.format("%dm %02ds", totalMinutes, seconds);

        Log.d(LOG_TAG, "Using the app for: " + info);
    }
}

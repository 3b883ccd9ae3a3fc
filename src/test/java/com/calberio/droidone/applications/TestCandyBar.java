/*
 * Sets up the process lifecycle by hand and then runs the normal CandyBar startup, in the order a
 * device would use.
 */
package com.calberio.droidone.applications;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;

/**
 * The app as Robolectric creates it: Android runs the process lifecycle's initializer, a content
 * provider, before Application.onCreate; Robolectric creates no provider, so this does its part.
 */
public class TestCandyBar extends CandyBar {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        super.onCreate();
    }
}

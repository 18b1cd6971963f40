package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics: log lines go to the Android log instead of crash reports.
 */
public final class Crashlytics {
    private Crashlytics() {
    }

    public static void log(final int priority, final String tag, final String msg) {
        Log.println(priority, tag, msg);
    }
}

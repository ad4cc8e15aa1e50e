package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Play services Analytics (not served): the one analytics instance of the
 * process. It sends nothing; it keeps the local dispatch period (seconds) that the app sets.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private volatile int localDispatchPeriod = 1800;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }
}

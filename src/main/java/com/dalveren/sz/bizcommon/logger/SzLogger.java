package com.dalveren.sz.bizcommon.logger;

import android.util.Log;

/** The short-video business code's log: lines go to logcat under "SzLogger" and the caller's tag. */
public final class SzLogger {
    private static final String TAG = "SzLogger";

    private SzLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void e(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void error(Throwable throwable, String message) {
        e(throwable, message);
    }

    public static void logError(Throwable throwable, String message) {
        e(throwable, message);
    }

    public static void logThrowable(Throwable throwable, String message) {
        e(throwable, message);
    }
}

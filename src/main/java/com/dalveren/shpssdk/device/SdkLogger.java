package com.dalveren.shpssdk.device;

import android.util.Log;

/** The SDK's log: every line goes to logcat under one tag. */
public class SdkLogger {

    private static final String TAG = "SPS";

    public static void logVerbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logErrorStack(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void logWarnStack(Throwable t) {
        Log.w(TAG, "", t);
    }
}

package com.dalveren.shopeexlog.config;

import android.util.Log;

/** Tagged log lines of the app's log library. */
public class LogUtils {

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}

package com.dalveren.shopeexlog.config;

import android.util.Log;

/** Tagged log lines of the app's log library, at debug, info, warn and error level. */
public final class XLog {
    private XLog() {
    }

    /** Sets the log library up before its first use: its settings are read once. */
    public static void init() {
        LogConfigLoader.load();
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }
}

package com.tencent.mars.xlog;

import android.util.Log;

/** Log writer of the xlog library: lines at debug, info and error level. */
public final class XLog {
    private static final String DEFAULT_TAG = "xlog";

    private XLog() {
    }

    /** Debug line under a tag. */
    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Info line under a tag. */
    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /** Info line with no tag of its own. */
    public static void info(String message) {
        Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    /** Error line under a tag, with the throwable. */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}

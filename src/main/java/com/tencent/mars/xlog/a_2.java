package com.tencent.mars.xlog;

import android.util.Log;

/** Log writer of the xlog library: lines at debug, info and error level. */
public final class a_2 {
    private static final String DEFAULT_TAG = "xlog";

    private a_2() {
    }

    /** Debug line under a tag. */
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Info line under a tag. */
    public static void f(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /** Info line with no tag of its own. */
    public static void e(String message) {
        Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    /** Error line under a tag, with the throwable. */
    public static void c(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}

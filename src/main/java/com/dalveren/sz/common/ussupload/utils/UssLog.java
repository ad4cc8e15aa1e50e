package com.dalveren.sz.common.ussupload.utils;

import android.util.Log;

/** The upload SDK's log: tagged lines, and untagged ones under "USSUpload". */
public final class UssLog {
    private static final String TAG = "USSUpload";

    private UssLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

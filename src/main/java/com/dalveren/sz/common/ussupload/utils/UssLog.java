package com.dalveren.sz.common.ussupload.utils;

import com.dalveren.shopeexlog.config.XLog;

/** The upload SDK's log: tagged lines, and untagged ones under "USSUpload". */
public final class UssLog {
    private static final String TAG = "USSUpload";

    private UssLog() {
    }

    public static void debug(String tag, String message) {
        XLog.debug(tag, message);
    }

    public static void info(String tag, String message) {
        XLog.info(tag, message);
    }

    public static void log(String message) {
        XLog.debug(TAG, message);
    }
}

package com.ixbevo.merge_common.log;

/** Host log sink for SDK service logs; the host also decides when collected logs are uploaded. */
public interface LogService {
    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    /** A warning with its cause; the stack trace goes after the message. */
    default void w(String tag, String message, Throwable throwable) {
        w(tag, message + '\n' + android.util.Log.getStackTraceString(throwable));
    }

    void e(String tag, String message);

    void e(String tag, String message, Throwable throwable);

    /**
     * Uploads logs as a pushed log command asks (its content); a sink that reads no such request
     * uploads the collected logs now.
     */
    default void uploadLog(String content) {
        forceUploadLog();
    }

    /** Uploads the collected logs now instead of at the next scheduled time. */
    void forceUploadLog();
}

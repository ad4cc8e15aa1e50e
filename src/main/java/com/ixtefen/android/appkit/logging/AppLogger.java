package com.ixtefen.android.appkit.logging;

import com.dalveren.core.context.BaseContext;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Locale;

/**
 * App-wide logger. Writes to logcat under one tag while {@link #enabled} or {@link #consoleEnabled}
 * is set; exceptions are always written.
 */
public final class AppLogger {
    public static final String TAG = "AppLogger";

    public static volatile boolean enabled = false;
    public static volatile boolean consoleEnabled = false;
    public static volatile boolean bbLoggerDisabled = false;
    /** The app module context the logs are written for. */
    public static BaseContext baseContext;
    /** The id of the current logging session; a new session starts at each launch. */
    public static volatile String sessionId;
    /** When (System.currentTimeMillis) the current session started. */
    public static volatile long sessionStartTime;
    /** The current session as a whole; null before the first session starts. */
    public static volatile SessionInfo sessionInfo;

    public AppLogger() {
    }

    private static boolean on() {
        return enabled || consoleEnabled;
    }

    /** Formats with String.format when the text holds a format mark, else joins the parts with spaces. */
    static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.indexOf('%') >= 0) {
            try {
                return String.format(Locale.US, message, args);
            } catch (RuntimeException ignored) {
                // fall through to plain joining
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public static void log(String message, Object... args) {
        if (on()) {
            Log.d(TAG, format(message, args));
        }
    }

    public static void logFormat(String message, Object... args) {
        log(message, args);
    }

    public static void logFormatted(String message, Object... args) {
        log(message, args);
    }

    public static void s(String message, Object[] args) {
        log(message, args);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void d(String message) {
        log(message);
    }

    public static void debug(String message, Object... args) {
        log(message, args);
    }

    public static void logTagged(String tag, String message) {
        if (on()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String message) {
        if (on()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (on()) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void warn(String message, Object... args) {
        if (on()) {
            Log.w(TAG, format(message, args));
        }
    }

    public static void warn(String message, Throwable t) {
        Log.w(TAG, String.valueOf(message), t);
    }

    public static void w(String message) {
        warn(message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void logThrowable(Throwable t) {
        error(t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logError(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    /** Starts a new logging session: a fresh id and the current time as its start. */
    public static void startNewSession() {
        sessionId = java.util.UUID.randomUUID().toString();
        sessionStartTime = System.currentTimeMillis();
        session = new com.dalveren.luban.common.model.portal.PortalInfo.PortalSessionInfo(sessionId, sessionStartTime);
        sessionInfo = new SessionInfo(sessionId, sessionStartTime);
    }

    /** The current session as the monitor's reports carry it; null until a session starts. */
    public static volatile com.dalveren.luban.common.model.portal.PortalInfo.PortalSessionInfo session;

    /** Log lines go straight to logcat, so there is nothing buffered to write out. */
    public static void flush() {
    }

    /** How long triggerBlock holds the main thread, in milliseconds. */
    public static final long BLOCK_MILLIS = 3000L;

    /** Holds the main thread for BLOCK_MILLIS, so the block monitor has a block to report. */
    public static void triggerBlock() {
        new Handler(Looper.getMainLooper()).post(() -> SystemClock.sleep(BLOCK_MILLIS));
    }

    /**
     * The log uploader's access key and the secret its requests are signed with. The code holds
     * none: they are settings (system properties "loguploader.access_key" and
     * "loguploader.secret_key"), empty when unset.
     */
    public static String getAccessKey() {
        return System.getProperty("loguploader.access_key", "");
    }

    public static String getSecretKey() {
        return System.getProperty("loguploader.secret_key", "");
    }

    /** 1 when dir is an existing folder whose stale files may be cleaned, else 0. */
    public static int checkLogDir(String dir) {
        return dir != null && new java.io.File(dir).isDirectory() ? 1 : 0;
    }
}

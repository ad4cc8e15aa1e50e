/*
 * Routes upload SDK log messages to AppLog, prefixing each with "|MmsUploader|" and the caller's
 * class name. Every level first calls initLogger, which needs appContext to be set; until then,
 * messages are dropped. debug, error and info hand the message to AppLog, while warn writes
 * directly to each registered sink that accepts the warn level.
 */
package com.dalveren.sz.picuploadsdk.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.log.LoggerRegistry;
import com.dalveren.sz.log.base.LogSink;

import outline.text.MessageFormatter;

public final class MmsLogger {
    public static Context appContext;
    public static boolean initialized;

    /**
     * Setup runs once. After initialized becomes true, later calls return true at once, even if
     * appContext changes.
     */
    public static boolean initLogger() {
        if (!initialized && appContext != null) {
            Context applicationContext = appContext.getApplicationContext();
            LoggerRegistry registry = AppLog.registry;
            if (applicationContext != null) {
                AppLog.appContext = applicationContext.getApplicationContext();
            }
            initialized = true;
        }
        return initialized;
    }

    public static void debug(String className, @NonNull String message) {
        if (!initLogger()) {
            return;
        }
        AppLog.debug("|MmsUploader|" + className + "| " + message);
    }

    public static void error(String className, @NonNull String message) {
        if (!initLogger()) {
            return;
        }
        AppLog.error(MessageFormatter.format("|MmsUploader|", className, "| ", message));
    }

    public static void info(String className, @NonNull String message) {
        if (!initLogger()) {
            return;
        }
        AppLog.info(MessageFormatter.format("|MmsUploader|", className, "| ", message));
    }

    public static void warn(String className, @NonNull String message) {
        if (!initLogger()) {
            return;
        }
        String logMessage = MessageFormatter.format("|MmsUploader|", className, "| ", message);
        Object[] args = new Object[0];
        // When AppLog is not ready or logging is off, this message is dropped and AppLog is
        // initialized instead, so a later warn can reach the sinks.
        if (AppLog.isInitialized() && AppLog.isLogEnabled()) {
            LoggerRegistry registry = AppLog.registry;
            for (LogSink sink : registry.loggers.values()) {
                try {
                    // 5 == Log.WARN
                    if (sink.isLoggable(5)) {
                        sink.w(logMessage, args);
                    }
                } catch (Throwable e) {
                    // A failing sink is reported, and the loop goes on to the remaining sinks.
                    AppLog.reportError(e);
                }
            }
        } else {
            AppLog.init(AppLog.appContext);
        }
    }
}

/*
 * Sends log calls to the orhanobut Logger, which is set up with a console adapter and, when asked,
 * a file adapter. The constructor registers adapters on the Logger's shared static state, so each
 * new instance adds more adapters, and every later message passes through all of them. Each
 * logging method forwards to the matching Logger call and swallows any Throwable, so no logging
 * call throws back to its caller.
 */
package com.dalveren.sz.log.orhanbut;

import android.content.Context;

import androidx.annotation.NonNull;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import com.dalveren.sz.log.adapter.ConsoleLogAdapter;
import com.dalveren.sz.log.adapter.FileLogAdapter;
import com.dalveren.sz.loguploader.UploaderGlobals;
import com.dalveren.sz.log.base.LogSink;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AndroidLogger implements LogSink {

    public AndroidLogger(Context context, boolean isLoggable, boolean isWriteFileLog) {
        // Console output has no thread info and no stack-trace lines, because methodCount is 0,
        // and it carries the tag "SZ".
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag("SZ")
                .logStrategy(new LogcatLogStrategy())
                .build();
        // isLoggable is handed to ConsoleLogAdapter, and that class's code decides what it does.
        Logger.addLogAdapter(new ConsoleLogAdapter(isLoggable, formatStrategy));

        // android file log
        if (isWriteFileLog) {
            // The log strategy is always the project's file strategy, so the library's default disk
            // strategy is never built.
            CsvFormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder()
                    .tag("SZ")
                    .logStrategy(new FileLogStrategy(context))
                    .date(new Date())
                    .dateFormat(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK))
                    .build();
            Logger.addLogAdapter(new FileLogAdapter(isWriteFileLog, csvFormatStrategy));
            // The current session id from FileLogStrategy is recorded for the uploader, and a null
            // or empty id is skipped.
            String sessionId = FileLogStrategy.getSessionId(context);
            if (sessionId != null && sessionId.length() > 0) {
                // keep the entry at the end of the list
                UploaderGlobals.sessionIds.remove(sessionId);
                // Removing before adding means a repeated id is never listed twice.
                UploaderGlobals.sessionIds.add(sessionId);
            }
        }
    }

    @Override
    public void i(@NonNull String message, Object... args) {
        try {
            Logger.i(message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void w(@NonNull String message, Object... args) {
        try {
            Logger.w(message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void d(@NonNull String message, Object... args) {
        try {
            Logger.d(message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void e(@NonNull String message, Object... args) {
        try {
            Logger.e(message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        try {
            Logger.log(priority, tag, message, t);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void e(final Throwable throwable, @NonNull final String message, final Object... args) {
        try {
            Logger.e(throwable, message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void logObject(Object object) {
        // Objects are logged at debug level, and Logger.d formats them itself.
        try {
            Logger.d(object);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isLoggable(int priority) {
        return true;
    }
}

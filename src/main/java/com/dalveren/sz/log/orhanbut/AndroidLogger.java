package com.dalveren.sz.log.orhanbut;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import com.dalveren.app.asm.fix.androidx.AndroidxFixer;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.sz.log.adapter.ConsoleLogAdapter;
import com.dalveren.sz.log.adapter.FileLogAdapter;
import com.dalveren.sz.loguploader.UploaderGlobals;
import com.dalveren.sz.log.base.LogSink;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * LogSink backed by the shared Logger printer. Every logging method swallows Throwable, so a
 * logging failure never propagates to the caller.
 */
public final class AndroidLogger implements LogSink {

    public AndroidLogger(Context context, boolean isLoggable, boolean isWriteFileLog) {
        PrettyFormatStrategy.Builder prettyBuilder = new PrettyFormatStrategy.Builder();
        prettyBuilder.showThreadInfo = false;
        prettyBuilder.methodCount = 0;
        prettyBuilder.methodOffset = 7;
        prettyBuilder.tag = "SZ";
        if (prettyBuilder.logStrategy == null) {
            prettyBuilder.logStrategy = new LogcatLogStrategy();
        }
        PrettyFormatStrategy formatStrategy = new PrettyFormatStrategy(prettyBuilder);
        // Each construction appends another adapter to the shared printer's list, and nothing here
        // removes earlier ones.
        Logger.printer.logAdapters.add(new ConsoleLogAdapter(isLoggable, formatStrategy));

        // android file log
        if (isWriteFileLog) {
            CsvFormatStrategy.Builder csvBuilder = new CsvFormatStrategy.Builder();
            csvBuilder.tag = "SZ";
            csvBuilder.logStrategy = new FileLogStrategy(context);
            // These builder fields are filled in only when they are still unset.
            if (csvBuilder.date == null) {
                csvBuilder.date = new Date();
            }
            if (csvBuilder.dateFormat == null) {
                // Locale.UK keeps the timestamp digits and layout the same whatever the device
                // locale is.
                csvBuilder.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
            }
            if (csvBuilder.logStrategy == null) {
                String folder = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separatorChar + "logger";
                HandlerThread thread = new HandlerThread("AndroidFileLogger." + folder);
                try {
                    if (AndroidxFixer.shouldFix()) {
                        AndroidxFixer.fix(thread);
                    }
                } catch (Throwable e) {
                    LuBanMgr.getInstance().reportException(e);
                }
                thread.start();
                DiskLogStrategy.WriteHandler handler = new DiskLogStrategy.WriteHandler(thread.getLooper(), folder);
                csvBuilder.logStrategy = new DiskLogStrategy(handler);
            }
            CsvFormatStrategy csvFormatStrategy = new CsvFormatStrategy(csvBuilder);
            Logger.printer.logAdapters.add(new FileLogAdapter(isWriteFileLog, csvFormatStrategy));
            // A session id is recorded only when it is non-null and non-empty.
            String sessionId = FileLogStrategy.getSessionId(context);
            if (sessionId != null && sessionId.length() > 0) {
                // keep the entry at the end of the list
                UploaderGlobals.sessionIds.remove(sessionId);
                // remove drops only the first match. An id listed at most once before therefore
                // ends up exactly once, at the end.
                UploaderGlobals.sessionIds.add(sessionId);
            }
        }
    }

    @Override
    public void i(@NonNull String message, Object... args) {
        try {
            // Priorities 4, 5 and 6 are the android.util.Log INFO, WARN and ERROR levels.
            Logger.printer.log(4, null, message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void w(@NonNull String message, Object... args) {
        try {
            Logger.printer.log(5, null, message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void d(@NonNull String message, Object... args) {
        try {
            Logger.a(message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void e(@NonNull String message, Object... args) {
        try {
            Logger.printer.log(6, null, message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        try {
            Logger.printer.log(priority, tag, message, t);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void e(final Throwable throwable, @NonNull final String message, final Object... args) {
        try {
            Logger.printer.log(6, throwable, message, args);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void logObject(Object object) {
        try {
            Logger.printer.d(object);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isLoggable(int priority) {
        return true;
    }
}

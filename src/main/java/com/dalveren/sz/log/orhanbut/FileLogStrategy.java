package com.dalveren.sz.log.orhanbut;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the SZ log lines to a file of this process's session, files/szlog/&lt;session id&gt;.log, on a
 * background thread. The session id is made once per process from its start time.
 */
public final class FileLogStrategy implements LogStrategy {
    private static volatile String sessionId;

    private final File logFile;
    private final Handler handler;

    public FileLogStrategy(Context context) {
        logFile = new File(new File(context.getFilesDir(), "szlog"), getSessionId(context) + ".log");
        HandlerThread thread = new HandlerThread("SZFileLogger");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** The id of this process's log session (its start time, "yyyyMMdd-HHmmss"). */
    public static String getSessionId(Context context) {
        if (sessionId == null) {
            synchronized (FileLogStrategy.class) {
                if (sessionId == null) {
                    sessionId = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
                }
            }
        }
        return sessionId;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        handler.post(() -> {
            File dir = logFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (Writer writer = new FileWriter(logFile, true)) {
                writer.append(message);
            } catch (IOException ignored) {
                // a line that cannot be written is dropped
            }
        });
    }
}

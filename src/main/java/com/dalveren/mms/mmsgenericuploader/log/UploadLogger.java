/*
 * Process-wide logger that packs each log call into a JSON object and, when both a listener and a
 * work handler are present, posts it to the listener's onError callback on the work handler's
 * thread. The single instance is created lazily and takes its handler from WorkHandlerHolder once,
 * at construction.
 */
package com.dalveren.mms.mmsgenericuploader.log;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.mms.mmsgenericuploader.UploadListener;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public final class UploadLogger {
    @Nullable
    public static volatile UploadLogger instance = null;
    @Nullable
    public final Handler handler;
    /**
     * Set by the caller; while it is null, writeLog still builds the JSON but delivers nothing.
     */
    @Nullable
    public UploadListener listener;

    /**
     * Double-checked locking on the class; the volatile field makes a fully built instance visible
     * to other threads.
     */
    public static UploadLogger getInstance() {
        if (instance == null) {
            synchronized (UploadLogger.class) {
                if (instance == null) {
                    instance = new UploadLogger();
                }
            }
        }
        return instance;
    }

    public UploadLogger() {
        handler = WorkHandlerHolder.getInstance().getHandler();
    }

    /**
     * Writes the keys level, tag, class_name, function_name, msg, timestamp and thread_name; the
     * timestamp is local time formatted in the device's default locale. Any exception is caught
     * and dropped, so writeLog never throws to its caller.
     */
    public final void writeLog(@NonNull String level, @NonNull String tag, @NonNull String className, @NonNull String functionName, @NonNull String msg, @NonNull String threadName) {
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("level", level);
            logObj.put("tag", tag);
            logObj.put("class_name", className);
            logObj.put("function_name", functionName);
            logObj.put("msg", msg);
            long currentTimeStamp = System.currentTimeMillis();
            Date date = new Date(currentTimeStamp);
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String timestamp = sdf.format(date);
            logObj.put("timestamp", timestamp);
            logObj.put("thread_name", threadName);
            if (listener == null || handler == null) {
                logObj.toString();
            } else {
                // hand the log line to the listener on the work thread
                handler.post(() -> listener.onError(logObj.toString()));
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}

/*
 * Runnable that hands a tasks JSON and a metadata JSON to the record manager's uploader, and does
 * nothing when no uploader is set. The uploader is read when the runnable runs, not when it is
 * built, so one set after construction is still used. On the main thread the upload is bracketed
 * by TraceLogger markers.
 */
package com.dalveren.alpha.alphastart.task;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.dalveren.monitor.trace.TraceLogger;

public final class UploadTasksRunnable implements Runnable {
    public final TaskRecordManager recordManager;
    public final JsonObject tasks;
    public final JsonObject metadata;

    public UploadTasksRunnable(TaskRecordManager recordManager, JsonObject tasks, JsonObject metadata) {
        this.recordManager = recordManager;
        this.tasks = tasks;
        this.metadata = metadata;
    }

    @Override
    public void run() {
        // trace only when running on the main thread
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/dalveren/alpha/alphastart/task/TaskRecordManager$uploadTasks$1",
                    "runnable");
        }
        // Read once into a local so the null check and the upload call use the same uploader.
        TaskRecordManager.Uploader uploader = recordManager.uploader;
        if (uploader != null) {
            uploader.upload(tasks, metadata);
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/dalveren/alpha/alphastart/task/TaskRecordManager$uploadTasks$1",
                    "runnable");
        }
    }
}

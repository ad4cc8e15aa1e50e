/*
 * Runnable that records one task's JSON by passing its stored manager, task name and JSON to
 * TaskRecordManager.recordTaskJson. On the main thread, the call is bracketed by TraceLogger begin
 * and end markers. On any other thread it runs without tracing.
 */
package com.dalveren.alpha.alphastart.task;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.dalveren.monitor.trace.TraceLogger;

public final class RecordTaskJsonRunnable implements Runnable {
    public final TaskRecordManager recordManager;
    public final String taskName;
    public final JsonObject taskJson;

    public RecordTaskJsonRunnable(TaskRecordManager recordManager, String taskName, JsonObject taskJson) {
        this.recordManager = recordManager;
        this.taskName = taskName;
        this.taskJson = taskJson;
    }

    @Override
    public void run() {
        // trace only when running on the main thread
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run",
                    "com/dalveren/alpha/alphastart/task/TaskRecordManager$recordTaskJsonAsync$1", "runnable");
        }
        TaskRecordManager.recordTaskJson(recordManager, taskName, taskJson);
        // Reuses the flag computed before the call, so an end marker is written only when a begin
        // marker was.
        if (onMainThread) {
            TraceLogger.end("run",
                    "com/dalveren/alpha/alphastart/task/TaskRecordManager$recordTaskJsonAsync$1", "runnable");
        }
    }
}

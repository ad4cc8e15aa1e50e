/*
 * A runnable whose only work is a trace begin followed directly by a trace end, both under the
 * SyncFeatureToggleListener$1 label; the pair is recorded only when it runs on the main looper,
 * and nothing happens between them.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;

public final class SyncFeatureToggleTask implements Runnable {

    @Override
    public void run() {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run",
                    "com/dalveren/app/application/lifecycle/listeners/SyncFeatureToggleListener$1", "runnable");
        }
        if (onMainThread) {
            TraceLogger.end("run",
                    "com/dalveren/app/application/lifecycle/listeners/SyncFeatureToggleListener$1", "runnable");
        }
    }
}

package com.dalveren.app.application.lifecycle.listeners;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;

/**
 * The background task ExecUtilListener starts when a screen takes over 3 s to come up: like the
 * listeners' other posted tasks, its body opens and closes its trace section, and only when it runs
 * on the main thread.
 */
public final class ExecUtilTask implements Runnable {

    @Override
    public void run() {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run",
                    "com/dalveren/app/application/lifecycle/listeners/ExecUtilListener$1", "runnable");
        }
        if (onMainThread) {
            TraceLogger.end("run",
                    "com/dalveren/app/application/lifecycle/listeners/ExecUtilListener$1", "runnable");
        }
    }
}

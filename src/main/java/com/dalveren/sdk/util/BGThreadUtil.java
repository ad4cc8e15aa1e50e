/*
 * Runs a task once after a delay on one shared background thread. The task is wrapped so that any
 * Exception it throws is dropped, and the run is bracketed by TraceLogger begin and end calls only
 * when the wrapper finds itself on the main looper.
 */
package com.dalveren.sdk.util;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BGThreadUtil {
    /**
     * One thread serves every call, so delayed tasks never overlap and run in order of their due
     * time.
     */
    public static ScheduledExecutorService backgroundExecutor = Executors.newSingleThreadScheduledExecutor();

    public static void runDelayed(final Runnable runnable, long delayMillis) {
        backgroundExecutor.schedule(new Runnable() {
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceLogger.beginMethod("run", "com/dalveren/sdk/util/BGThreadUtil$2", "runnable");
                }
                try {
                    runnable.run();
                } catch (Exception ignored) {
                    // Failures of the scheduled task are deliberately swallowed.
                }
                if (onMainThread) {
                    TraceLogger.endMethod("run", "com/dalveren/sdk/util/BGThreadUtil$2", "runnable");
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}

package com.ixbevo.tcp.task;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;

/**
 * Reschedules itself, so it repeats every timeoutMillis until removed from the handler.
 */
public final class HeartbeatTask implements Runnable {

    public final HeartbeatTimer timer;

    public HeartbeatTask(HeartbeatTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // A timer no longer running (its connection is gone) lets the beat end here.
        if (!timer.running) {
            return;
        }
        // Only traced when running on the main thread
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/ixbevo/tcp/task/HeartbeatTimer$start$runnable$1", "runnable");
        }
        // The tick runs before the repost. If ticktock throws, the next beat is never scheduled.
        timer.ticktock.invoke();
        ((Handler) timer.handler.getValue()).postDelayed(this, timer.timeoutMillis);
        // Matches the begin above. Both use the same flag, so the trace calls stay paired.
        if (onMainThread) {
            TraceLogger.end("run", "com/ixbevo/tcp/task/HeartbeatTimer$start$runnable$1", "runnable");
        }
    }
}

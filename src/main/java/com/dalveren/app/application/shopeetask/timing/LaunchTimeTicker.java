/*
 * Counts ticks of a background java.util.Timer that fires every 1000 ms, starting at once, so
 * tickCount tracks roughly the seconds since startTick was first called. The timer field also
 * serves as the "already started" flag, and the task increments tickCount from the timer's own
 * thread.
 */
package com.dalveren.app.application.shopeetask.timing;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;

import java.util.Timer;
import java.util.TimerTask;

public final class LaunchTimeTicker {
    public Timer timer;
    /**
     * Incremented once per tick; the first tick has zero delay, so after 3.5 seconds the ticks at
     * 0, 1, 2 and 3 s have fired and the value is 4.
     */
    public int tickCount;

    public final void startTick() {
        // Only the first call creates and schedules a timer; later calls do nothing while the
        // field is non-null.
        if (this.timer == null) {
            Timer createTimer = new Timer("alpha launch timer");
            this.timer = createTimer;
            createTimer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // Only ticks running on the main thread are traced
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        TraceLogger.enter("run", "com/dalveren/app/application/shopeetask/timing/ShopeeLaunchTimeTickTask$startTick$1", "runnable");
                    }
                    LaunchTimeTicker.this.tickCount++;
                    if (onMainThread) {
                        TraceLogger.exit("run", "com/dalveren/app/application/shopeetask/timing/ShopeeLaunchTimeTickTask$startTick$1", "runnable");
                    }
                }
            }, 0L, 1000L);
        }
    }
}

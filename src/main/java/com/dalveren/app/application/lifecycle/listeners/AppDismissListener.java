/*
 * Schedules a delayed process exit around the listener's pre-created and post-created hooks.
 * onActivityPreCreated stamps lastActiveTime and, if selfKillInterval is positive, posts
 * killSignalTask after that many seconds. onActivityPostCreated zeroes the stamp and cancels both
 * tasks. killSignalTask posts ACTIVITY_KILL_SIGNAL on the UI bus and queues exitTask 5 seconds
 * later, and exitTask repeats the same elapsed-time check before calling System.exit(0). All three
 * share lastActiveTime and the main-looper handler.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.ixbevo.merge_common.services.ActivityTracker;
import com.dalveren.monitor.trace.TraceLogger;

public final class AppDismissListener extends ActivityTracker.NoOpActivityLifecycleListener {

    /**
     * 0 means no pending window; any other value is the TimeHelper.now() result from the last
     * pre-created hook.
     */
    public int lastActiveTime = 0;

    // asks activities to close once the app stayed in background long enough
    public Runnable killSignalTask = new Runnable() {

        @Override
        public final void run() {
            // True only when running on the main thread, which tasks posted through the
            // main-looper handler are; only then is the trace span opened and closed.
            boolean isInstrumented = Looper.getMainLooper() == Looper.myLooper();
            if (isInstrumented) {
                TraceLogger.begin("run", "com/dalveren/app/application/lifecycle/listeners/AppDismissListener$1", "runnable");
            }

            // Needs a nonzero stamp and more than 10 TimeHelper.now() units since it: with stamp
            // 100, now 115 fires and now 110 does not.
            boolean shouldSignal = AppDismissListener.this.lastActiveTime != 0 && TimeHelper.now() - AppDismissListener.this.lastActiveTime > 10;
            if (shouldSignal) {
                EventBus.post("ACTIVITY_KILL_SIGNAL", new EventReceiver(), EventBus.BusType.UI_BUS);
                AppDismissListener.this.handler.postDelayed(AppDismissListener.this.exitTask, 5000L);
            }
            if (isInstrumented) {
                TraceLogger.end("run", "com/dalveren/app/application/lifecycle/listeners/AppDismissListener$1", "runnable");
            }

        }
    };

    // terminates the process if the app is still in background
    public Runnable exitTask = new Runnable() {

        @Override
        public final void run() {
            boolean shouldExit = true;
            boolean isInstrumented = Looper.getMainLooper() == Looper.myLooper();
            if (isInstrumented) {
                TraceLogger.begin("run", "com/dalveren/app/application/lifecycle/listeners/AppDismissListener$2", "runnable");
            }

            // Rechecked because the post-created hook may have zeroed the stamp during the 5000 ms
            // delay; that hook's removeCallbacks also cancels this task when it runs first.
            if (AppDismissListener.this.lastActiveTime == 0 || TimeHelper.now() - AppDismissListener.this.lastActiveTime <= 10) {
                shouldExit = false;
            }
            if (shouldExit) {
                System.exit(0);
            }
            if (isInstrumented) {
                TraceLogger.end("run", "com/dalveren/app/application/lifecycle/listeners/AppDismissListener$2", "runnable");
            }

        }
    };

    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onActivityPreCreated(Application application, Activity activity) {
        this.lastActiveTime = TimeHelper.now();

        // In seconds, converted to milliseconds for postDelayed: 30 posts the task 30,000 ms out.
        // With 0 or a negative value nothing is scheduled, though the stamp is still set.
        long selfKillInterval = ShopeeApplication.getInstance().appComponent.settingConfigStore().selfKillInterval();
        if (selfKillInterval > 0L) {
            this.handler.postDelayed(this.killSignalTask, selfKillInterval * 1000L);
        }
    }

    @Override
    public final void onActivityPostCreated(Application application, Activity activity) {
        this.lastActiveTime = 0;
        this.handler.removeCallbacks(this.killSignalTask);
        this.handler.removeCallbacks(this.exitTask);
    }
}

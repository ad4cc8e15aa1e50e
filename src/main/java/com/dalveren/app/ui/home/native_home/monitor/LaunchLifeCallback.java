/*
 * Activity lifecycle hook that builds the app's dependency components once, after launch. When the
 * first activity created is not the home activity, onActivityCreated builds them at once. A home
 * activity leaves building to an explicit buildComponents call. Tasks queued in pendingTasks
 * before the build run once, in list order, during that build. After that the volatile
 * componentsBuilt flag makes every later call a no-op. Resume and start only emit empty trace
 * spans.
 */
package com.dalveren.app.ui.home.native_home.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.android.exoplayer2.drm.i;
import com.dalveren.app.application.MainThreadHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class LaunchLifeCallback implements Application.ActivityLifecycleCallbacks {
    public static LaunchLifeCallback instance;
    /**
     * Read and written without locking, and volatile so that a build on one thread is seen by
     * others.
     */
    public volatile boolean componentsBuilt;
    /**
     * Guards onActivityCreated so only the first activity created in the process can trigger the
     * build.
     */
    public boolean firstActivityHandled;
    @NotNull
    public final List<PendingTask> pendingTasks = androidx.appcompat.c.d();

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
    }

    public final void buildComponents(int i) {
        if (!this.componentsBuilt) {
            MainThreadHelper mainThreadHelper = new MainThreadHelper();
            Context context = ShopeeApplication.getInstance();
            if (Build.VERSION.SDK_INT >= 24) {
                Context applicationContext = context.getApplicationContext();
                // Frame-scheduled work with the application context is posted only on API 24 and
                // above. Older devices skip it.
                MainThreadHelper.FrameScheduler.postFrame(new i(mainThreadHelper, applicationContext, 2));
            }
            LLog.INSTANCE.debug("DaggerMgr", "buildComponentsAfterLaunch");
            // These checks throw NullPointerException if any component is still absent, so the
            // pending tasks below never run against missing components.
            Objects.requireNonNull(ShopeeApplication.getInstance().dataComponent);
            Objects.requireNonNull(ShopeeApplication.getInstance().appComponent);
            Objects.requireNonNull(ReactManager.getInstance().appComponent);
            for (PendingTask pendingTask : this.pendingTasks) {
                pendingTask.execute();
            }
            // The list is cleared and the flag set only after every task returns. If a task
            // throws, the flag stays false and the same tasks run again on the next call.
            this.pendingTasks.clear();
            this.componentsBuilt = true;
        }
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle bundle) {
        TraceLogger.begin("onActivityCreated", "com/dalveren/app/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
        if (!this.firstActivityHandled) {
            if (!(activity instanceof HomeActivity_)) {
                // Any first activity other than HomeActivity_, such as a deep-link screen, gets
                // its components built right here.
                buildComponents(1);
            }
            this.firstActivityHandled = true;
        }
        TraceLogger.end("onActivityCreated", "com/dalveren/app/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        TraceLogger.begin("onActivityResumed", "com/dalveren/app/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
        TraceLogger.end("onActivityResumed", "com/dalveren/app/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        TraceLogger.begin("onActivityStarted", "com/dalveren/app/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
        TraceLogger.end("onActivityStarted", "com/dalveren/app/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
    }
}

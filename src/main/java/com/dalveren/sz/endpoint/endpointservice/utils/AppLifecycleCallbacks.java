/*
 * Tracks whether the app is in the foreground through EPAppUtil's shared started-activity counter
 * and isForeground flag. A start increments the count and, on the first start while marked
 * background, sets the flag and notifies AppContextHolder. A stop decrements the count; at zero it
 * posts a delayed task on EPAppUtil.mainHandler. The created and resumed callbacks only record
 * trace spans.
 */
package com.dalveren.sz.endpoint.endpointservice.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.luban.common.utils.context.AppContextHolder;

import java.util.Objects;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        TraceLogger.begin("onActivityStarted",
                "com/dalveren/sz/endpoint/endpointservice/utils/EPAppUtil$1", "lifecycle");
        EPAppUtil.startedActivityCount.addAndGet(1);
        EPAppUtil.startedActivityCount.get();
        if (!EPAppUtil.isForeground) {
            EPAppUtil.isForeground = true;
            // Runs only on a change from background to foreground, not on every start.
            AppContextHolder.onAppForeground();
        }
        boolean foreground = EPAppUtil.isForeground;
        TraceLogger.end("onActivityStarted",
                "com/dalveren/sz/endpoint/endpointservice/utils/EPAppUtil$1", "lifecycle");
    }

    @Override
    public final void onActivityStopped(@NonNull final Activity activity) {
        EPAppUtil.startedActivityCount.addAndGet(-1);
        Objects.toString(EPAppUtil.startedActivityCount);
        // Another started activity keeps the app in the foreground, so nothing more happens.
        if (EPAppUtil.startedActivityCount.get() > 0) {
            return;
        }
        // Clamping stops a negative count from offsetting later starts; a count of -1 would
        // otherwise make the next start yield 0.
        EPAppUtil.startedActivityCount.set(0);
        if (EPAppUtil.isForeground) {
            // The runnable receives the stopped activity and runs 1000 ms later; this method never
            // clears isForeground itself.
            EPAppUtil.mainHandler.postDelayed(new androidx.core.app.a_2(activity, 1), 1000L);
        }
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        TraceLogger.begin("onActivityCreated",
                "com/dalveren/sz/endpoint/endpointservice/utils/EPAppUtil$1", "lifecycle");
        TraceLogger.end("onActivityCreated",
                "com/dalveren/sz/endpoint/endpointservice/utils/EPAppUtil$1", "lifecycle");
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        TraceLogger.begin("onActivityResumed",
                "com/dalveren/sz/endpoint/endpointservice/utils/EPAppUtil$1", "lifecycle");
        TraceLogger.end("onActivityResumed",
                "com/dalveren/sz/endpoint/endpointservice/utils/EPAppUtil$1", "lifecycle");
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity,
                                                  @NonNull Bundle bundle) {

    }
}

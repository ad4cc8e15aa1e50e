/*
 * Keeps ActivityStackManager's shared activity stack in step with Application activity lifecycle
 * callbacks. Each created activity is pushed as an ActivityRef, and each destroyed one is removed
 * through the same ActivityRef equality, which compares the referenced activities. Create, start
 * and resume are wrapped in TraceLogger begin/end calls under the lifecycle category. Pause, stop
 * and save-state callbacks do nothing.
 */
package com.dalveren.app.activity.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.cardview.widget.a_2;

import com.dalveren.monitor.trace.TraceLogger;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityPaused(@NotNull Activity activity) {
    }

    @Override
    public final void onActivityResumed(@NotNull Activity activity) {
        TraceLogger.begin("onActivityResumed", "com/dalveren/app/activity/stack/ActivityStackManager$init$1", "lifecycle");
        TraceLogger.end("onActivityResumed", "com/dalveren/app/activity/stack/ActivityStackManager$init$1", "lifecycle");
    }

    @Override
    public final void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
    }

    @Override
    public final void onActivityStopped(@NotNull Activity activity) {
    }

    @Override
    public final void onActivityCreated(@NotNull Activity activity, Bundle bundle) {
        TraceLogger.begin("onActivityCreated", "com/dalveren/app/activity/stack/ActivityStackManager$init$1", "lifecycle");
        // Pushes onto the top of the stack, so getTopActivity meets the newest activities first.
        ActivityStackManager.activityStack.add(new ActivityStackManager.ActivityRef(activity));
        TraceLogger.end("onActivityCreated", "com/dalveren/app/activity/stack/ActivityStackManager$init$1", "lifecycle");
    }

    @Override
    public final void onActivityDestroyed(@NotNull Activity activity) {
        // A fresh wrapper can find the stored entry because ActivityRef.equals compares referents;
        // Stack.remove drops only the first match, so an activity pushed twice would leave one
        // entry behind.
        ActivityStackManager.activityStack.remove(new ActivityStackManager.ActivityRef(activity));
    }

    @Override
    public final void onActivityStarted(@NotNull Activity activity) {
        TraceLogger.begin("onActivityStarted", "com/dalveren/app/activity/stack/ActivityStackManager$init$1", "lifecycle");
        a_2 adapter = ActivityStackManager.userAdapter;
        AbstractCollection<WeakReference<Activity>> stack = ActivityStackManager.activityStack;
        Objects.requireNonNull(adapter);
        stack.size();
        TraceLogger.end("onActivityStarted", "com/dalveren/app/activity/stack/ActivityStackManager$init$1", "lifecycle");
    }
}

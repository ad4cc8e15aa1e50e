/*
 * Adapts the ActivityTracker interface onto the app's shared AppLifeCycleManager. Foreground state
 * is the inverse of the manager's background flag, the top activity comes from
 * ActivityStackManager, and each activity callback is forwarded to one of the manager's dispatch
 * methods.
 */
package com.dalveren.app.serviceimpl;

import android.app.Activity;

import com.dalveren.app.activity.stack.ActivityStackManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.AppLifeCycleManager;
import com.ixbevo.merge_common.services.ActivityTracker;

import org.jetbrains.annotations.NotNull;

public final class LifecycleServiceImpl implements ActivityTracker {
    /**
     * Resolved once at construction, so the application component must exist by then; every later
     * callback goes to this same manager.
     */
    public final AppLifeCycleManager lifecycleHelper = ShopeeApplication.getInstance().appComponent.appLifeCycleManager();

    @Override
    public final boolean isForeground() {
        return !this.lifecycleHelper.background;
    }

    @Override
    public final Activity getTopActivity() {
        ActivityStackManager activityStackManager = ActivityStackManager.INSTANCE;
        return ActivityStackManager.getTopActivity();
    }

    @Override
    public final void onActivityEntered(@NotNull Activity activity) {
        // Each forwarding method passes the activity straight through, with no filtering or state
        // of its own.
        this.lifecycleHelper.dispatchOnStarted(activity);
    }

    @Override
    public final void onActivityExited(@NotNull Activity activity) {
        this.lifecycleHelper.dispatchOnResumed(activity);
    }

    @Override
    public final void onActivityPausedTracked(@NotNull Activity activity) {
        this.lifecycleHelper.dispatchOnPaused(activity);
    }

    @Override
    public final void onActivityStoppedTracked(@NotNull Activity activity) {
        this.lifecycleHelper.dispatchOnStopped(activity);
    }

    @Override
    public final void onActivityDestroyedTracked(@NotNull Activity activity) {
        this.lifecycleHelper.dispatchOnDestroyed(activity);
    }

    @Override
    public final void onActivityRemoved(@NotNull Activity activity) {
        this.lifecycleHelper.dispatchOnCreated(activity);
    }
}

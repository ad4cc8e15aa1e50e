package com.dalveren.app.application.lifecycle;

import android.app.Activity;

import com.dalveren.app.activity.stack.ActivityStackManager;
import com.ixbevo.merge_common.services.ActivityTracker;

/**
 * Keeps the activity stack free of screens that are gone: each time a screen starts, entries whose
 * activity was collected (a destroy the stack did not see) are dropped.
 */
public final class ActivityStackListener extends ActivityTracker.NoOpActivityLifecycleListener {
    @Override
    public void onActivityStarted(Activity activity) {
        ActivityStackManager.activityStack.removeIf(reference -> reference.get() == null);
    }
}

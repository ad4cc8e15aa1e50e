/*
 * On every post-created callback, creates a new SyncFeatureToggleTask and hands it to
 * ThreadManager.INSTANCE.execute.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.app.Application;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.ixbevo.merge_common.services.ActivityTracker;

public final class SyncFeatureToggleListener extends ActivityTracker.NoOpActivityLifecycleListener {

    @Override
    public void onActivityPostCreated(Application application, Activity activity) {
        ThreadManager.INSTANCE.execute(new SyncFeatureToggleTask());
    }
}

/*
 * Download callback that, on its first qualifying onPause, schedules one task on the push
 * scheduler five seconds later and hands it the React component.
 */
package com.dalveren.app.react;

import androidx.appcompat.widget.d1;

import com.ixtefen.reactpush.util.ReactPushExecutors;
import com.ixtefen.reactpush.util.SafeRunnable;
import com.dalveren.app.application.NoOpDownloadCallback;
import com.dalveren.app.react.config.ReactRuntimeConfig;
import com.dalveren.app.react.dagger2.ReactComponent;

import java.util.concurrent.TimeUnit;

public final class ReactPreloadScheduler extends NoOpDownloadCallback {
    public final ReactComponent component;

    public ReactPreloadScheduler(ReactComponent reactComponent) {
        this.component = reactComponent;
    }

    @Override
    public final void onPause() {
        // Skipped entirely while updates run in a new process.
        if (ReactPreloadConfig.preloadEnabled && !ReactRuntimeConfig.getInstance().updateInNewProcess) {
            ReactPreloadConfig reactPreloadConfig = ReactPreloadConfig.instance;
            // Cleared before scheduling, so later onPause calls skip the block even if the task
            // has not run yet.
            ReactPreloadConfig.preloadEnabled = false;
            ReactComponent reactComponent = this.component;
            ReactPushExecutors.scheduler.schedule(new SafeRunnable(new d1(reactComponent, 8)), 5000, TimeUnit.MILLISECONDS);
        }
    }
}

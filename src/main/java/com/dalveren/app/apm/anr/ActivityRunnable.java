/*
 * Defers NoFocusWindowOptimizer.restoreHomeView for the captured activity until this runnable is
 * run.
 */
package com.dalveren.app.apm.anr;

import android.app.Activity;

public final class ActivityRunnable implements Runnable {
    public final Activity activity;

    @Override
    public final void run() {
        NoFocusWindowOptimizer.INSTANCE.restoreHomeView(this.activity);
    }

    public ActivityRunnable(Activity activity, long time) {
        this.activity = activity;
    }
}

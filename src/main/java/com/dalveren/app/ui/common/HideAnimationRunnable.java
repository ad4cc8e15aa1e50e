/*
 * Slides an alert bar out of view over 800 ms, with tracing around the work when it runs on the
 * main thread. It does nothing if the bar has no root or its connected flag has been cleared,
 * which is how AlertBarView.refresh cancels a pending hide.
 */
package com.dalveren.app.ui.common;

import android.os.Looper;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beeasy.renreren.R;
import com.dalveren.app.ui.common.AlertBar.AlertBarView;
import com.dalveren.monitor.trace.TraceLogger;

public final class HideAnimationRunnable implements Runnable {
    public final AlertBarView alertBarView;

    public HideAnimationRunnable(AlertBarView alertBarView) {
        this.alertBarView = alertBarView;
    }

    @Override
    public final void run() {
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        // begin and end use the same main-thread test, so every begin gets a matching end.
        if (isMainThread) {
            TraceLogger.begin("run", "com/dalveren/app/ui/common/AlertBar$AlertBarView$2", "runnable");
        }
        AlertBarView alertBarView = this.alertBarView;
        if (alertBarView.root != null && alertBarView.connected) {
            Animation loadAnimation = AnimationUtils.loadAnimation(alertBarView.root.getContext(), R.anim.slide_out_from_top);
            loadAnimation.setDuration(800);
            loadAnimation.setInterpolator(new AccelerateInterpolator());
            loadAnimation.setAnimationListener(new HideAnimationListener(this));
            AlertBarView alertBarView2 = this.alertBarView;
            // clearAnimation drops any show or hide animation still running, so the new one starts
            // from its own first frame.
            alertBarView2.root.clearAnimation();
            this.alertBarView.root.startAnimation(loadAnimation);
        }
        if (isMainThread) {
            TraceLogger.end("run", "com/dalveren/app/ui/common/AlertBar$AlertBarView$2", "runnable");
        }
    }
}

/*
 * Slides an alert bar in from the top over 800 ms, with tracing around the work when it runs on
 * the main thread. It acts only while the bar has a root and its connected flag is set, so a
 * refresh that clears the flag before this runs cancels the show. ShowAnimationListener then
 * handles visibility and the follow-up hide.
 */
package com.dalveren.app.ui.common;

import android.os.Looper;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beeasy.renreren.R;
import com.dalveren.app.ui.common.AlertBar.AlertBarView;
import com.dalveren.monitor.trace.TraceLogger;

public final class ShowAnimationRunnable implements Runnable {
    public final AlertBarView alertBarView;

    public ShowAnimationRunnable(AlertBarView alertBarView) {
        this.alertBarView = alertBarView;
    }

    @Override
    public final void run() {
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceLogger.begin("run", "com/dalveren/app/ui/common/AlertBar$AlertBarView$1", "runnable");
        }
        AlertBarView alertBarView = this.alertBarView;
        // connected is read when this runs, not when it was posted, which lets a later refresh
        // cancel a show delayed by 600 ms.
        if (alertBarView.root != null && alertBarView.connected) {
            Animation loadAnimation = AnimationUtils.loadAnimation(alertBarView.root.getContext(), R.anim.slide_in_from_up);
            loadAnimation.setDuration(800);
            loadAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            loadAnimation.setAnimationListener(new ShowAnimationListener(this));
            AlertBarView alertBarView2 = this.alertBarView;
            // Clearing first stops a hide animation that is still running from competing with this
            // one.
            alertBarView2.root.clearAnimation();
            this.alertBarView.root.startAnimation(loadAnimation);
        }
        if (isMainThread) {
            TraceLogger.end("run", "com/dalveren/app/ui/common/AlertBar$AlertBarView$1", "runnable");
        }
    }
}

/*
 * Reacts to the alert bar's slide-in animation. It makes the bar visible as soon as the animation
 * starts and, when push is enabled, schedules the bar's hide runnable one second after the
 * animation ends.
 */
package com.dalveren.app.ui.common;

import android.view.View;
import android.view.animation.Animation;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;

public final class ShowAnimationListener implements Animation.AnimationListener {
    public final ShowAnimationRunnable showAnimationRunnable;

    public ShowAnimationListener(ShowAnimationRunnable showAnimationRunnable) {
        this.showAnimationRunnable = showAnimationRunnable;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The bar may be GONE beforehand; without this the slide-in would play on an invisible
        // view.
        this.showAnimationRunnable.alertBarView.root.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With push disabled no hide is scheduled here, so the bar stays visible after sliding in.
        if (((SpaAuthBridge) RegionApiHolder.getApi()).isPushEnabled()) {
            ThreadManager.getInstance().postDelayed(this.showAnimationRunnable.alertBarView.hideAnimation, 1000);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

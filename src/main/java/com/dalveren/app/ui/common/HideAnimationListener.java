package com.dalveren.app.ui.common;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bar once its slide-out ends.
 */
public final class HideAnimationListener implements Animation.AnimationListener {
    public final HideAnimationRunnable hideAnimationRunnable;

    public HideAnimationListener(HideAnimationRunnable hideAnimationRunnable) {
        this.hideAnimationRunnable = hideAnimationRunnable;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.hideAnimationRunnable.alertBarView.root.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

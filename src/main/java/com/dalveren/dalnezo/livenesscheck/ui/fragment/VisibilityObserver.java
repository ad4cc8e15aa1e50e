/*
 * Shows or hides the fragment's loading box according to an emitted Boolean.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import androidx.lifecycle.Observer;

public final class VisibilityObserver implements Observer {
    public final LivenessCheckFragment fragment;

    public VisibilityObserver(LivenessCheckFragment livenessCheckFragment) {
        this.fragment = livenessCheckFragment;
    }

    @Override
    public final void onChanged(Object o) {
        if ((Boolean) o) {
            // 0 is View.VISIBLE; 8, used below, is View.GONE, so the hidden box takes no layout
            // space.
            this.fragment.loadingBox.setVisibility(0);
        } else {
            this.fragment.loadingBox.setVisibility(8);
        }
    }
}

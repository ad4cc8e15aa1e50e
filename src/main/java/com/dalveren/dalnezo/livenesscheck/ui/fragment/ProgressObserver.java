/*
 * Forwards each emitted progress value to the fragment's circular progress bar.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import androidx.lifecycle.Observer;

public final class ProgressObserver implements Observer {
    public final LivenessCheckFragment fragment;

    public ProgressObserver(LivenessCheckFragment livenessCheckFragment) {
        this.fragment = livenessCheckFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // setProgressWithAnimation clamps the value to 0..100; a null value would throw here on
        // unboxing.
        Integer progress = (Integer) o;
        fragment.progressBar.setProgressWithAnimation(progress);
    }
}

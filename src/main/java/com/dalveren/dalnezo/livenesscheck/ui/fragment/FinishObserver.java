/*
 * Finishes the host activity when a true flag is emitted.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import androidx.lifecycle.Observer;

public final class FinishObserver implements Observer {
    public final LivenessCheckFragment fragment;

    public FinishObserver(LivenessCheckFragment livenessCheckFragment) {
        this.fragment = livenessCheckFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // getActivity returns null once the fragment is detached, and in that case finish is
        // skipped.
        if ((Boolean) o && this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}

/*
 * Reacts to a camera-ready flag by configuring the fragment's camera view and handing it to the
 * view model to start the liveness check; a false value does nothing.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import androidx.lifecycle.Observer;

public final class CameraReadyObserver implements Observer {
    public final LivenessCheckFragment fragment;

    public CameraReadyObserver(LivenessCheckFragment livenessCheckFragment) {
        this.fragment = livenessCheckFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // Unboxing assumes a non-null Boolean; a null value throws NullPointerException.
        if ((Boolean) o) {
            LivenessCheckFragment livenessCheckFragment = this.fragment;
            livenessCheckFragment.cameraView.setAudio(com.otaliastudios.cameraview.controls.Audio.OFF);
            // Preview stream sizes are chosen by PreviewSizeFilter, which keeps a subset of the
            // candidates ordered by area.
            livenessCheckFragment.cameraView.setPreviewStreamSize(new PreviewSizeFilter(livenessCheckFragment));
            // Binding to the view lifecycle owner ties the camera's open and close to the
            // fragment's view, not to the fragment object.
            livenessCheckFragment.cameraView.setLifecycleOwner(livenessCheckFragment.getViewLifecycleOwner());
            // The view is fully configured before startCheck receives it, together with the host
            // activity, which may be null if the fragment is detached.
            livenessCheckFragment.viewModel3.startCheck(livenessCheckFragment.cameraView, livenessCheckFragment.getActivity(), null);
        }
    }
}

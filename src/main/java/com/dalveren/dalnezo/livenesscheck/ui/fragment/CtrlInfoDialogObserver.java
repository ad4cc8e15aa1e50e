/*
 * Shows a dialog that the fragment's view model builds from emitted liveness control info and the
 * SDK-wide skip config, and records a fail-popup tracking event for each dialog shown.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import com.dalveren.dalnezo.livenesscheck.LivenessCheckSdk;
import com.dalveren.dalnezo.livenesscheck.bean.LivenessCtrlInfo;
import com.dalveren.dalnezo.livenesscheck.tracking.LivenessTracking;

public final class CtrlInfoDialogObserver implements Observer {
    public final LivenessCheckFragment fragment;

    public CtrlInfoDialogObserver(LivenessCheckFragment livenessCheckFragment) {
        this.fragment = livenessCheckFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // The cast assumes every emitted value is a LivenessCtrlInfo; any other type throws
        // ClassCastException.
        LivenessCtrlInfo livenessCtrlInfo = (LivenessCtrlInfo) o;
        LivenessCheckFragment livenessCheckFragment = this.fragment;
        // The emitted control info is passed through to the view model, together with the SDK-wide
        // skip config.
        Dialog dialog = livenessCheckFragment.viewModel3.createCtrlDialog(livenessCheckFragment.getActivity(),
                livenessCtrlInfo, LivenessCheckSdk.INSTANCE.skipConfig);
        // createCtrlDialog may return null; in that case nothing is shown and no tracking event is
        // sent.
        if (dialog != null) {
            dialog.show();
            // Tracking runs after show, so it counts only dialogs that were actually created and
            // displayed.
            LivenessTracking.trackFailPopup();
        }
    }
}

/*
 * Shows a system-error dialog from the fragment's view model each time an error string is emitted.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import com.dalveren.dalnezo.livenesscheck.LivenessCheckSdk;

public final class ErrorDialogObserver implements Observer {
    public final LivenessCheckFragment fragment;

    public ErrorDialogObserver(LivenessCheckFragment livenessCheckFragment) {
        this.fragment = livenessCheckFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // The emitted string is cast but not read, so the dialog does not depend on the error
        // text.
        String it = (String) o;
        LivenessCheckFragment livenessCheckFragment = this.fragment;
        Dialog dialog = livenessCheckFragment.viewModel3.createSystemErrorDialog(livenessCheckFragment.getActivity(),
                LivenessCheckSdk.INSTANCE.skipConfig);
        // A null dialog is skipped without any other action.
        if (dialog != null) {
            dialog.show();
        }
    }
}

/*
 * One click listener class serving two targets, chosen by kind. Kind 0 treats target_ as a
 * BaseOtpView: it logs the click and opens the channel picker with the presenter's channels and
 * current selection. Any other kind treats target_ as a FingerprintDialog. Through that dialog's
 * show listener it sets the fingerprint auth state to 2 and cancels a still-active cancellation
 * signal.
 */
package com.dalveren.app.ui.auth2.otp.base;

import android.view.View;

import androidx.core.os.CancellationSignal;

import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.dalnezo.auth.biometric.core.system.fingerprint.FingerprintAuth;
import com.dalveren.dalnezo.auth.biometric.core.system.fingerprint.FingerprintDialog;

public final class OtherMethodClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch. The constructor caller must pair it with a target_ of the type
     * that branch casts to, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target_;

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0:
                BaseTracker tracker;
                BaseOtpView owner = (BaseOtpView) target_;
                tracker = TrackingHelper.getTrackContext2(owner.getActivity());
                if (tracker != null) {
                    BaseTracker.logClick$default(tracker, "try_other_methods", null, null, null, 14, null);
                }

                FlowTracker.recordFlowEvent("login", "otp_click_other_method", null);
                // The last argument is false here, while OtherMethodDialogListener opens the same
                // picker with true.
                owner.openSelectVerification(
                        owner.getPresenter().channels,
                        owner.getPresenter().getSelectedChannels(),
                        false);
                return;
            default:
                FingerprintDialog.Listener listener = ((FingerprintDialog) target_).showListener;
                if (listener != null) {
                    // The cast assumes the show listener is a FingerprintAuth.DialogListener; any
                    // other implementation would throw here.
                    FingerprintAuth.DialogListener authListener =
                            (FingerprintAuth.DialogListener) listener;
                    FingerprintAuth fingerprintAuth = authListener.this$0;
                    // This branch writes state 2, whereas the matching branch in
                    // OtpActionClickListener writes 1. The state is written before the cancel
                    // below.
                    fingerprintAuth.state = 2;
                    CancellationSignal cancellationSignal = fingerprintAuth.cancellationSignal;
                    // Cancel only runs on a signal that exists and is not already cancelled; with
                    // a null signal the click only changes the state.
                    if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                        authListener.this$0.cancellationSignal.cancel();
                    }
                }
                return;
        }
    }

    public OtherMethodClickListener(Object target_, int kind) {
        this.kind = kind;
        this.target_ = target_;
    }
}

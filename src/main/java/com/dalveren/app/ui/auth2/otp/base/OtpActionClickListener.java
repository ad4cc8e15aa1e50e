/*
 * Three-way click listener chosen by kind. Kind 0 resends the OTP for a BaseOtpView after logging
 * which channel was in use. Kind 1 sets a fingerprint dialog's auth state to 1 and cancels its
 * live signal. Any other kind replays a positive-button tap on a CommonDialog by calling that
 * dialog's positive listener.
 */
package com.dalveren.app.ui.auth2.otp.base;

import android.content.DialogInterface;
import android.view.View;

import androidx.core.os.CancellationSignal;

import com.beeasy.renreren.R;
import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver;
import com.dalveren.dalnezo.auth.biometric.core.system.fingerprint.FingerprintAuth;
import com.dalveren.dalnezo.auth.biometric.core.system.fingerprint.FingerprintDialog;
import com.ixbevo.merge_common.dialog.CommonDialog;

public final class OtpActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target_;

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0:
                BaseOtpView owner = (BaseOtpView) target_;

                // Tracking is skipped when no tracker is found, but the flow event, SMS listening
                // and resend below still run.
                BaseTracker tracker = TrackingHelper.getTrackContext2(owner.getActivity());
                if (tracker != null) {
                    JsonObject extraParams = new JsonObject();
                    String method = "unknown";

                    // The retry count is mapped through the tracker's own 1–7 numbering, for
                    // example 3 gives whatsapp and 7 gives uis. Any value outside that range keeps
                    // "unknown".
                    switch (owner.getDelegate().getRetryCount()) {
                        case 1:
                            method = "sms";
                            break;
                        case 2:
                            method = "voice call";
                            break;
                        case 3:
                            method = "whatsapp";
                            break;
                        case 4:
                            method = "email";
                            break;
                        case 5:
                            method = "zalo";
                            break;
                        case 6:
                            method = "viber";
                            break;
                        case 7:
                            method = "uis";
                            break;
                    }

                    extraParams.addProperty("verification_method", method);
                    tracker.logClick("resend", "", extraParams, "shopee_pay_enter_verification_code");
                }

                FlowTracker.recordFlowEvent("login", "otp_resend", null);
                // Listening starts before the resend is requested, so the SMS receiver is already
                // active when the new code is sent.
                SmsOtpReceiver.Companion.startListening(owner.getContext());
                // The resend is issued through the presenter's delegate, while the tracking switch
                // above reads the owner's own delegate.
                owner.getPresenter().getDelegate().resendOtp();
                return;
            case 1:
                FingerprintDialog.Listener listener = ((FingerprintDialog) target_).showListener;
                if (listener != null) {
                    FingerprintAuth.DialogListener authListener =
                            (FingerprintAuth.DialogListener) listener;
                    FingerprintAuth fingerprintAuth = authListener.this$0;
                    // Writes state 1, the counterpart of state 2 in OtherMethodClickListener, then
                    // cancels the signal only if it is still live.
                    fingerprintAuth.state = 1;
                    CancellationSignal cancellationSignal = fingerprintAuth.cancellationSignal;
                    if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                        authListener.this$0.cancellationSignal.cancel();
                    }
                }
                return;
            default:
                CommonDialog commonDialog = (CommonDialog) target_;
                DialogInterface.OnClickListener clickListener =
                        commonDialog.params.positiveListener;
                if (clickListener != null) {
                    // The dialog is passed as the DialogInterface and the positive button id as
                    // the which argument, matching what a real positive tap delivers.
                    clickListener.onClick(
                        commonDialog, R.id.spp_dialog_positive);
                }
                break;
        }
    }

    public OtpActionClickListener(Object target_, int kind) {
        this.kind = kind;
        this.target_ = target_;
    }
}

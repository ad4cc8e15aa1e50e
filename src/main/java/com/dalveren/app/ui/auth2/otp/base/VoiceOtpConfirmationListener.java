/*
 * Confirmation callback for switching to a voice-call code. Send selects the voice channel on the
 * presenter and then shows the keyboard, other methods does nothing, and cancel finishes the
 * activity.
 */
package com.dalveren.app.ui.auth2.otp.base;

import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog;
import com.dalveren.protocol.shop.VcodeActionType;

public final class VoiceOtpConfirmationListener implements OtpConfirmationDialog.ConfirmationCallback {
    public VoiceOtpConfirmationListener(BaseOtpView owner_) {
        this.owner = owner_;
    }

    public final BaseOtpView owner;

    @Override
    public final void onSend() {
        owner.getPresenter().selectChannel(VcodeActionType.SEND_VOICE_OTP.getValue());
        // The keyboard is shown only after the channel switch has been issued to the presenter.
        owner.showKeyboard();
    }

    @Override
    public final void onOtherMethods() {
    }

    @Override
    public final void onCancel() {
        owner.getActivity().finish();
    }
}

/*
 * Dialog callback for a missing phone number: positive returns RESULT_OK with a need_phone flag to
 * the caller before finishing, while negative finishes without setting any result.
 */
package com.dalveren.app.ui.auth2.otp.base;

import android.content.Intent;

import com.dalveren.app.ui.dialog.DialogHelper;

public final class NeedPhoneDialogListener implements DialogHelper.DialogCallback {
    public NeedPhoneDialogListener(BaseOtpView owner_) {
        this.owner = owner_;
    }

    public final BaseOtpView owner;

    @Override
    public final void onPositive() {
        android.app.Activity owner = this.owner.getActivity();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("need_phone", true);
        // The result must be set before finish is called, otherwise the caller would not receive
        // the need_phone extra.
        owner.setResult(-1, resultIntent);
        this.owner.getActivity().finish();
    }

    @Override
    public final void onNegative() {
        owner.getActivity().finish();
    }
}

/*
 * Dialog callback whose positive button finishes the owner's activity and then sets its
 * cooldownSeconds to zero; the negative button changes nothing.
 */
package com.dalveren.app.ui.auth2.otp.base;

import com.dalveren.app.ui.dialog.DialogHelper;

public final class FinishDialogListener implements DialogHelper.DialogCallback {
    public FinishDialogListener(BaseOtpView owner_) {
        this.owner = owner_;
    }

    public final BaseOtpView owner;

    @Override
    public final void onPositive() {
        owner.getActivity().finish();
        owner.cooldownSeconds = 0;
    }

    @Override
    public final void onNegative() {
    }
}

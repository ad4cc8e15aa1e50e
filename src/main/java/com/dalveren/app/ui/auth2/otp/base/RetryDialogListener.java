/*
 * Dialog callback where both buttons call the owner's finishActivity, so either choice closes the
 * screen through BaseOtpView rather than finishing the activity directly.
 */
package com.dalveren.app.ui.auth2.otp.base;

import com.dalveren.app.ui.dialog.DialogHelper;

public final class RetryDialogListener implements DialogHelper.DialogCallback {
    public RetryDialogListener(BaseOtpView owner_) {
        this.owner = owner_;
    }

    public final BaseOtpView owner;

    @Override
    public final void onNegative() {
        owner.finishActivity();
    }

    @Override
    public final void onPositive() {
        owner.finishActivity();
    }
}

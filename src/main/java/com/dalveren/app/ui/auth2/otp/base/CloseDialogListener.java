/*
 * Dialog callback whose positive button finishes the owning view's activity, while the negative
 * button does nothing and leaves the screen open.
 */
package com.dalveren.app.ui.auth2.otp.base;

import com.dalveren.app.ui.dialog.DialogHelper;

public final class CloseDialogListener implements DialogHelper.DialogCallback {
    public CloseDialogListener(BaseOtpView owner_) {
        this.owner = owner_;
    }

    public final BaseOtpView owner;

    @Override
    public final void onPositive() {
        owner.getActivity().finish();
    }

    @Override
    public final void onNegative() {
    }
}

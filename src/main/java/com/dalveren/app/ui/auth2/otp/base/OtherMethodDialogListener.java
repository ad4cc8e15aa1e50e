package com.dalveren.app.ui.auth2.otp.base;

import com.dalveren.app.ui.dialog.DialogHelper;

public final class OtherMethodDialogListener implements DialogHelper.DialogCallback {
    public OtherMethodDialogListener(BaseOtpView owner_) {
        this.owner = owner_;
    }

    public final BaseOtpView owner;

    @Override
    public final void onPositive() {
        // Passes true as the third argument, while the "try other methods" button passes false.
        owner.openSelectVerification(
                owner.getPresenter().channels, owner.getPresenter().getSelectedChannels(), true);
    }

    @Override
    public final void onNegative() {
        // Declining other methods closes the screen rather than going back to code entry.
        owner.getActivity().finish();
    }
}

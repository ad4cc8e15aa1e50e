/*
 * Serves as the callback for the phone-not-registered dialog, holding the tracker, the SMS login
 * controller and the activity that showed the dialog. Both buttons log a click under the section
 * "phone_number_is_not_registered_popup". Cancel finishes the activity. Sign-up shows the
 * controller's loading state and sends a register request built from the controller's phone
 * number, vcode token and device id.
 */
package com.dalveren.app.ui.auth2.flow;

import android.app.Activity;

import com.dalveren.app.network.request.spp.ShopeepayRegisterRequest;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.ui.dialog.DialogHelper;

public final class PhoneNotRegisteredDialogListener
        implements DialogHelper.DialogCallback {
    public final BaseTracker $tracker;
    public final SmsLoginFlowController $presenter;
    public final Activity $this_showPhoneNotRegisteredDialog;

    public PhoneNotRegisteredDialogListener(BaseTracker baseTracker, SmsLoginFlowController smsLoginFlowController, Activity activity) {
        this.$tracker = baseTracker;
        this.$presenter = smsLoginFlowController;
        this.$this_showPhoneNotRegisteredDialog = activity;
    }

    @Override
    public final void onNegative() {
        $tracker.logClick("cancel", "phone_number_is_not_registered_popup");
        // Finishing the activity closes the screen that showed the dialog, which abandons the SMS
        // login flow there.
        $this_showPhoneNotRegisteredDialog.finish();
    }

    @Override
    public final void onPositive() {
        $tracker.logClick("sign_up_now", "phone_number_is_not_registered_popup");
        SmsLoginFlowController presenter = $presenter;
        // Progress is shown before sending. A null vcodeToken is sent as an empty string, and the
        // phone number and device id come from the controller.
        presenter.showLoading();
        ShopeepayRegisterRequest capRequest = new ShopeepayRegisterRequest(presenter.phoneNumber, presenter.getVcodeToken() != null ? presenter.getVcodeToken() : "", presenter.getDeviceId());
        // The attempt counter is set to 1 before the first send.
        capRequest.attempt = 1;
        capRequest.send();
    }
}

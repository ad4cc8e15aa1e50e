/*
 * Reports an OTP input action, with verification_method set to "sms", when the keyboard's key
 * listener fires. The parameters start from c.f applied to the OTP view model's redirectUrl.
 */
package com.renreren.login.ui.activity;

import com.google.gson.JsonObject;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixbevo.merge_common.services.AnalyticsTracker;
import com.ixbevo.widget.keyboard.KeyboardBaseView;

public final class OtpSupportClickListener implements KeyboardBaseView.OnKeyClickListener {
    public final LoginOTPActivity activity;

    public OtpSupportClickListener(LoginOTPActivity loginOTPActivity) {
        this.activity = loginOTPActivity;
    }

    @Override // com.ixbevo.widget.keyboard.KeyboardBaseView.OnKeyClickListener
    public final void onClick() {
        JsonObject params = com.chinanetcenter.wcs.android.entity.c.f(this.activity.viewModel.redirectUrl);
        params.addProperty("verification_method", "sms");
        ServiceRouter.INSTANCE.get(AnalyticsTracker.class).trackEvent("action_input_otp", params, "shopee_pay_enter_verification_code");
    }
}

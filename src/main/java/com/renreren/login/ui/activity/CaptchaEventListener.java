/*
 * Reports captcha analytics for the login page. Showing the popup sends a batch holding one
 * parameter object, and a result sends an event with a status flag. Both build their parameters
 * from the login view model's page source through c.f.
 */
package com.renreren.login.ui.activity;

import com.renreren.login.core.captcha.CaptchaController;
import com.google.gson.JsonObject;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixbevo.merge_common.services.AnalyticsTracker;

import java.util.ArrayList;

public final class CaptchaEventListener implements CaptchaController.CaptchaHost {
    public final LoginActivity activity;

    public CaptchaEventListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // com.renreren.login.core.captcha.CaptchaController.CaptchaHost
    public final void reportCaptchaResult(Boolean bool) {
        JsonObject params = com.chinanetcenter.wcs.android.entity.c.f(this.activity.viewModel.pageSource);
        // Status defaults to 1, and only an explicit false gives 0, so true gives 1, null gives 1
        // and false gives 0.
        int i = 1;
        if (bool != null && !bool.booleanValue()) {
            i = 0;
        }
        params.addProperty("status", i);
        ServiceRouter.INSTANCE.get(AnalyticsTracker.class).trackWithSource("ok", "captcha_verification_popup", params, "shopee_pay_login_enter_phone_number");
    }

    @Override // com.renreren.login.core.captcha.CaptchaController.CaptchaHost
    public final void reportCaptchaShown() {
        String str = this.activity.viewModel.pageSource;
        ArrayList arrayList = new ArrayList();
        arrayList.add(com.chinanetcenter.wcs.android.entity.c.f(str));
        ServiceRouter.INSTANCE.get(AnalyticsTracker.class).trackBatch("captcha_verification_popup", "shopee_pay_login_enter_phone_number", arrayList);
    }
}

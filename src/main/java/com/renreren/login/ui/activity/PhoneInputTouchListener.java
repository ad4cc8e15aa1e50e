/*
 * Reports the first touch on the phone input as an analytics event carrying the page source. The
 * activity's hasLoggedIn flag keeps later touches from being reported again.
 */
package com.renreren.login.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixbevo.merge_common.services.AnalyticsTracker;

import java.util.Objects;

public final class PhoneInputTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;

    public PhoneInputTouchListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LoginActivity loginActivity = this.activity;
        int i = LoginActivity.DEFAULT_STATE;
        Objects.requireNonNull(loginActivity);
        // Report only the first touch down on the phone input
        if (motionEvent.getAction() == 0 && !loginActivity.hasLoggedIn) {
            loginActivity.hasLoggedIn = true;
            String str = loginActivity.viewModel.pageSource;
            ServiceRouter.INSTANCE.get(AnalyticsTracker.class).trackEvent("action_enter_phone_number", com.chinanetcenter.wcs.android.entity.c.f(str), "shopee_pay_login_enter_phone_number");
        }
        // Returning false leaves the touch unconsumed, so the view still handles focus and input
        // as usual.
        return false;
    }
}

/*
 * Relays the result of a login gateway call to the OTP view model. Success unwraps the user id and
 * completes login. Failure goes to doLoginFail with the view model's phone number and the item
 * list captured at construction.
 */
package com.renreren.login.ui.activity;

import android.app.Activity;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.common.util.ResourceUtil;
import com.ixbevo.merge_common.services.user.UserIdHolder;
import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.ArrayList;

public final class AuthResultCallback implements GatewayCallback {
    public final Activity activity;
    public final ArrayList items;
    public final LoginOTPViewModel viewModel;

    public AuthResultCallback(LoginOTPViewModel loginOTPViewModel, Activity activity2, ArrayList arrayList) {
        this.viewModel = loginOTPViewModel;
        this.activity = activity2;
        this.items = arrayList;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        // Negative codes are local failures; show the generic system error instead
        if (i < 0) {
            // Only the message is replaced; the code i and str2 pass through unchanged. For
            // example, onError(-1, "x", y) reaches doLoginFail with -1 and the system-error text.
            str = ResourceUtil.getString(R.string.auth_service_emsg_system_errors);
        }
        LoginOTPViewModel loginOTPViewModel = this.viewModel;
        loginOTPViewModel.doLoginFail(this.activity, loginOTPViewModel.phoneNumber, i, str, str2, this.items);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(Object obj) {
        // The success payload must be a UserIdHolder; any other type throws ClassCastException.
        UserIdHolder userIdHolder = (UserIdHolder) obj;
        this.viewModel.completeLogin(userIdHolder.userId);
    }
}

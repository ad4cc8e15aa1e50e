/*
 * Converts the reply that starts the forgot-pin flow into a ForgetPasswordBean for the
 * PasswordCallback. The bean always gets the request id and the next verification type, and the
 * type then picks which extra field is filled. Both outcomes first call a_2.h(), while
 * PasswordCore.initForgetPassword calls a_2.j(activity) before sending the request.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ForgetPasswordInitCallback implements GatewayCallback<InitForForgettingPInResponse> {
    public final PasswordCallback callback;

    public ForgetPasswordInitCallback(PasswordCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(InitForForgettingPInResponse initForForgettingPInResponse) {
        androidx.cardview.widget.a_2.h();
        ForgetPasswordBean forgetPasswordBean = new ForgetPasswordBean();
        forgetPasswordBean.requestId = initForForgettingPInResponse.request_id;
        int i = initForForgettingPInResponse.next_verification_type;
        forgetPasswordBean.verificationType = i;
        // Type 2 continues with an OTP, type 3 with KYC.
        if (i == 2) {
            // For type 2, verify_otp_param is read without a null check, so the reply must carry
            // it. Any type other than 2 or 3 leaves otpPhoneNum and kycParam untouched.
            forgetPasswordBean.otpPhoneNum = initForForgettingPInResponse.verify_otp_param.masked_phone_no;
        } else if (i == 3) {
            forgetPasswordBean.kycParam = initForForgettingPInResponse.verify_kyc_param;
        }
        this.callback.onSuccess(forgetPasswordBean);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        androidx.cardview.widget.a_2.h();
        int mapErrorCode = RemoteErrorMapper.mapErrorCode(i);
        // The mapped code goes first and the raw gateway code second, with the message in both
        // remaining slots.
        this.callback.onError(mapErrorCode, i, str, str);
    }
}

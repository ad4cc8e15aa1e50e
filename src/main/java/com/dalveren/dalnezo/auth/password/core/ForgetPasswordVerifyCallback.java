/*
 * Converts the reply to a forgot-pin verification step into a ForgetPasswordBean, the same shape
 * the init step produces, so the caller can drive the next step from verificationType. It does not
 * branch on the type: it copies whichever optional parameters the reply carries.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.bean.KycParam;
import com.dalveren.dalnezo.auth.password.model.param.VerifyForForgettingPInResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class ForgetPasswordVerifyCallback implements GatewayCallback<VerifyForForgettingPInResponse> {
    public final PasswordCallback callback;

    public ForgetPasswordVerifyCallback(PasswordCallback callback2) {
        this.callback = callback2;
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onSuccess(VerifyForForgettingPInResponse verifyForForgettingPInResponse) {
        ForgetPasswordBean forgetPasswordBean = new ForgetPasswordBean();
        forgetPasswordBean.requestId = verifyForForgettingPInResponse.request_id;
        forgetPasswordBean.verificationType = verifyForForgettingPInResponse.next_verification_type;
        KycParam kycParam = verifyForForgettingPInResponse.verify_kyc_param;
        // A null kycParam leaves the bean's field untouched.
        if (kycParam != null) {
            forgetPasswordBean.kycParam = kycParam;
        }
        VerifyForForgettingPInResponse.VerifyOtpParam verifyOtpParam = verifyForForgettingPInResponse.verify_otp_param;
        // The phone number is copied only when both the OTP param and its masked_phone_number are
        // present, so a reply without OTP data is still accepted.
        if (!(verifyOtpParam == null || verifyOtpParam.masked_phone_number == null)) {
            forgetPasswordBean.otpPhoneNum = verifyOtpParam.masked_phone_number;
        }
        this.callback.onSuccess(forgetPasswordBean);
    }

    @Override // com.ixbevo.network.gateway.api.GatewayCallback
    public final void onError(int i, String str, String str2) {
        int mapErrorCode = RemoteErrorMapper.mapErrorCode(i);
        // The mapped code goes first, then the raw gateway code, then the message in both
        // remaining slots.
        this.callback.onError(mapErrorCode, i, str, str);
    }
}

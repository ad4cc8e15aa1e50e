/*
 * Server reply after one forgotten-PIN verification step, shaped like the init response: the next
 * verification type, the request id, and KYC or OTP parameters.
 */
package com.dalveren.dalnezo.auth.password.model.param;

import com.dalveren.dalnezo.auth.password.model.bean.KycParam;
import com.dalveren.dalnezo.auth.password.model.type.ForgetPasswordVerifyType;

public class VerifyForForgettingPInResponse {
    /**
     * Stored as a plain int tagged with ForgetPasswordVerifyType, so it has no enum checking.
     */
    @ForgetPasswordVerifyType
    public int next_verification_type;
    public String request_id;
    public KycParam verify_kyc_param;
    public VerifyOtpParam verify_otp_param;

    /**
     * Non-static inner class holding the masked phone number, unlike the static nested classes of
     * the matching request.
     */
    public class VerifyOtpParam {
        public String masked_phone_number;

        @Override
        public String toString() {
            return "VerifyOtpParam{" +
                    "masked_phone_number='" + masked_phone_number + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "VerifyForForgettingPInResponse{" +
                "request_id='" + request_id + '\'' +
                ", next_verification_type=" + next_verification_type +
                ", verify_kyc_param=" + verify_kyc_param +
                ", verify_otp_param=" + verify_otp_param +
                '}';
    }
}

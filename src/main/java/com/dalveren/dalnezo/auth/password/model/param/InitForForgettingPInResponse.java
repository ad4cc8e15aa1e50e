/*
 * Server reply that opens the forgotten-PIN flow. It gives a request id that later requests of the
 * flow send back, an int naming the verification expected next, and parameter objects for a KYC
 * check and an OTP check.
 */
package com.dalveren.dalnezo.auth.password.model.param;

import com.dalveren.dalnezo.auth.password.model.bean.KycParam;
import com.dalveren.dalnezo.auth.password.model.type.ForgetPasswordVerifyType;

public class InitForForgettingPInResponse {
    public String request_id;
    /**
     * The value is kept as a plain int tagged with ForgetPasswordVerifyType rather than an enum,
     * so values outside the known set still deserialize.
     */
    @ForgetPasswordVerifyType
    public int next_verification_type;
    public KycParam verify_kyc_param;
    public VerifyOtpParam verify_otp_param;

    /**
     * Non-static inner class holding only the masked phone number, so each instance is tied to an
     * enclosing response.
     */
    public class VerifyOtpParam {

        public String masked_phone_no;

        @Override
        public String toString() {
            return "VerifyOtpParam{" +
                    "masked_phone_number='" + masked_phone_no + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "InitForForgettingPInResponse{" +
                "request_id='" + request_id + '\'' +
                ", next_verification_type=" + next_verification_type +
                ", verify_kyc_param=" + verify_kyc_param +
                ", verify_otp_param=" + verify_otp_param +
                '}';
    }
}

/*
 * Request body submitting one forgotten-PIN verification step. It carries the flow's request id,
 * the verification type and one data object each for OTP, KYC and face matching.
 */
package com.dalveren.dalnezo.auth.password.model.param;

import com.dalveren.dalnezo.auth.password.model.type.ForgetPasswordVerifyType;

import java.util.HashMap;
import java.util.Map;

public class VerifyForForgettingPinRequest {
    public String request_id;
    @ForgetPasswordVerifyType
    public int verification_type;
    public VerifyOtpData verify_otp_data;
    public VerifyKycData verify_kyc_data;
    public VerifyFaceMatchingData verify_face_matching_data;

    /**
     * Static nested classes like this one can be created without an enclosing request instance.
     */
    public static class VerifyFaceMatchingData {
        public String face_matching_data;
    }

    /**
     * kyc_data starts as an empty HashMap, so callers can put form entries without a null check.
     */
    public static class VerifyKycData {
        //kyc表单提交的数据集合
        public Map<String, String> kyc_data = new HashMap<>();

        @Override
        public String toString() {
            return "VerifyKycData{" +
                    "kyc_data=" + kyc_data +
                    '}';
        }
    }

    public static class VerifyOtpData {
        public String otp_token;

        @Override
        public String toString() {
            return "VerifyOtpData{" +
                    "otp_token='" + otp_token + '\'' +
                    '}';
        }
    }
}

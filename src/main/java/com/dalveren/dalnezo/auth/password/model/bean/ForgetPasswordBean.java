/*
 * Holds the state gathered across the forget-password steps: kycParam, a request id, the
 * verification type, OTP data, the captcha image and code, an error message and a contact phone.
 * Its toString prints every field.
 */
package com.dalveren.dalnezo.auth.password.model.bean;

import com.dalveren.dalnezo.auth.password.model.type.ForgetPasswordVerifyType;

import java.io.Serializable;

/**
 * Forget Password Flow Bean Used for data transfer
 */
public class ForgetPasswordBean implements Serializable {
    /**
     * Java serialization of this bean succeeds only when kycParam is null or its class is
     * Serializable; otherwise writing throws NotSerializableException.
     */
    public KycParam kycParam;
    public String requestId;

    @ForgetPasswordVerifyType
    public int verificationType;

    public String otp;
    public String otpPhoneNum;
    public String otpToken;

    public boolean isSendOtp;
    public String captchaImage;
    public String captchaCode;
    public String errorMsg;
    public String contactPhone;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ForgetPasswordBean{");
        sb.append("kycParam=").append(kycParam);
        sb.append(", requestId='").append(requestId).append('\'');
        sb.append(", verificationType=").append(verificationType);
        sb.append(", otp='").append(otp).append('\'');
        sb.append(", otpPhoneNum='").append(otpPhoneNum).append('\'');
        sb.append(", otpToken='").append(otpToken).append('\'');
        sb.append(", isSendOtp=").append(isSendOtp);
        sb.append(", captchaImage='").append(captchaImage).append('\'');
        sb.append(", captchaCode='").append(captchaCode).append('\'');
        sb.append(", errorMsg='").append(errorMsg).append('\'');
        sb.append(", contactPhone='").append(contactPhone).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

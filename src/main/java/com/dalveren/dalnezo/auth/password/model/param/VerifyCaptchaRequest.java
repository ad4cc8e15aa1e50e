/*
 * Request body for checking a captcha answer: the entered code and the app name.
 */
package com.dalveren.dalnezo.auth.password.model.param;

public class VerifyCaptchaRequest {

    public String code;
    public String app_name;

    @Override
    public String toString() {
        return "VerifyOtpRequest{" +
                "app_name='" + app_name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}

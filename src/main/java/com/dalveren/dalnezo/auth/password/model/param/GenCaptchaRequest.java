/*
 * Request body for generating a captcha, naming the requesting app in one field.
 */
package com.dalveren.dalnezo.auth.password.model.param;

public class GenCaptchaRequest {
    public String app_name;

    @Override
    public String toString() {
        return "GenCaptchaRequest{" +
                "app_name='" + app_name + '\'' +
                '}';
    }
}

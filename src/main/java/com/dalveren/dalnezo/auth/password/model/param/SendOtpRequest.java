/*
 * Request body asking for an OTP to be sent, identifying the calling app.
 */
package com.dalveren.dalnezo.auth.password.model.param;

public class SendOtpRequest {
    public String app_name;

    @Override
    public String toString() {
        return "SendOtpRequest{" +
                "app_name='" + app_name + '\'' +
                '}';
    }
}

/*
 * Reply to OTP verification, with a token and the count of retries left.
 */
package com.dalveren.dalnezo.auth.password.model.param;

public class VerifyOtpResponse {

    //剩余重试次数
    public int left_count;
    public String token;

    @Override
    public String toString() {
        return "VerifyOtpResponse{" +
                "left_count=" + left_count +
                ", token='" + token + '\'' +
                '}';
    }
}

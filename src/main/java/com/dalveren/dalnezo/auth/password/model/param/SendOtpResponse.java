/*
 * Reply to an OTP send; Gson maps the snake_case JSON keys onto camelCase fields through
 * SerializedName.
 */
package com.dalveren.dalnezo.auth.password.model.param;

import com.google.gson.annotations.SerializedName;

public class SendOtpResponse {
    @SerializedName("mobile_no")
    public String mobileNo;
    @SerializedName("otp_length")
    public int otpLength;
    @SerializedName("cooldown_duration")
    public int coolDownDuration;
}

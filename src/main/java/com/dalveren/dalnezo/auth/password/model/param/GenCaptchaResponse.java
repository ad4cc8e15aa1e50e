package com.dalveren.dalnezo.auth.password.model.param;

/** The captcha picture the server made, as base64 text. */
public class GenCaptchaResponse {
    public String base64Image;
}

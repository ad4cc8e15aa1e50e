package com.dalveren.dalnezo.auth.password.model.param;

/** The server's answer to a captcha check; success carries no data. */
public class VerifyCaptchaResponse {
}

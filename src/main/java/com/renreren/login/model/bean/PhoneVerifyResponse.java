package com.renreren.login.model.bean;

/**
 * Answer to a captcha check (/base/v1/captcha/phone/verify). Success is all the login screen needs
 * from it; the body carries nothing it reads.
 */
public final class PhoneVerifyResponse {
}

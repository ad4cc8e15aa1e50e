package com.dalveren.app.ui.auth2.captcha

/**
 * What a passed captcha hands back with CaptchaResult.RETRY: the signature the captcha page
 * posted (CHECK_CAPTCHA_SUCCEEDED) and its status (3 is a pass).
 */
data class CaptchaResultData(val captchaSignature: String, val status: Int = 3)

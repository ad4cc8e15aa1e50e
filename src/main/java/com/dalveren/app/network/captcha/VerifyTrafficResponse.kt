/*
 * Holds the result of a traffic verification call as read by Gson. Fields missing from the JSON
 * keep the constructor defaults, and needsCaptcha is worked out from the two integer codes.
 */
package com.dalveren.app.network.captcha

import com.google.gson.annotations.SerializedName

/**
 * Both codes default to -1, so needsCaptcha stays false unless the response carries action 3 and
 * challenge 1 together. isLoggedIn, by contrast, defaults to true.
 */
data class VerifyTrafficResponse(
    @SerializedName("challenge_type")
    val challengeType: Int = -1,
    @SerializedName("action_type")
    val actionType: Int = -1,
    @SerializedName("tracking_id")
    val trackingId: String? = null,
    @SerializedName("captcha")
    val captcha: CaptchaResponse? = null,
    @SerializedName("is_customized")
    val isCustomized: Boolean = false,
    @SerializedName("is_login") //是否需要被验证的用户登录，默认true
    val isLoggedIn: Boolean = true,
    @SerializedName("report_extra_info")
    val reportExtraInfo: String = "",
    @SerializedName("captcha_extra_info")
    val captchaExtraInfo: CaptchaExtraInfoResponse? = null
) {
    /** Action 3 with challenge 1 opens the captcha page, whose pass is awaited as an event. */
    val needsCaptcha: Boolean
        get() = actionType == 3 && challengeType == 1
}

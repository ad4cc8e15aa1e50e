package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/** Asks which channels may carry a code to the phone number, and whether a captcha comes first. */
data class GetSettingsV2Request(
    @SerializedName("biz_type")
    val bizType: Int?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("captcha_token")
    val captchaToken: String?,
    @SerializedName("supported_action_types")
    val supportedActionTypes: List<Int>?,
    @SerializedName("app_installation_status")
    val appInstallationStatus: AppInstallationStatus?,
    @SerializedName("support_session")
    val supportSession: Boolean?
)

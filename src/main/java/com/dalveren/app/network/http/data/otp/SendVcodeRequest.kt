package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/**
 * Asks for a code to be sent to a phone number through a channel, with the captcha answer when
 * the settings asked for one.
 */
data class SendVcodeRequest(
    @SerializedName("biz_type")
    val bizType: Int?,
    @SerializedName("channel")
    val channel: Int?,
    @SerializedName("support_session")
    val supportSession: Boolean?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("captcha_token")
    val captchaToken: String?,
    @SerializedName("captcha")
    val captcha: String?,
    @SerializedName("seed")
    val seed: String? = null,
    @SerializedName("supported_action_types")
    val supportedActionTypes: List<Int>?,
    @SerializedName("app_installation_status")
    val appInstallationStatus: AppInstallationStatus?,
    @SerializedName("support_whatsapp_auto_send")
    val supportAutoSend: Boolean?
)

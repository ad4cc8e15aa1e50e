/*
 * Gson maps the snake_case JSON keys onto these fields, and only url is declared nullable.
 */
package com.dalveren.app.pushnotification

import com.google.gson.annotations.SerializedName

data class VoiceNotificationData(
    @SerializedName("err_code")
    val errorCode: Int,
    @SerializedName("voice_toggle")
    val voiceToggle: Boolean,
    @SerializedName("payment_received_voice_url")
    val url: String?,
    @SerializedName("amount")
    val amount: String
)

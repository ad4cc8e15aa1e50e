/*
 * Wraps a type tag and VoiceNotificationData, and getPayload returns only the nested data without
 * the type.
 */
package com.dalveren.app.pushnotification

import com.google.gson.annotations.SerializedName

data class VoiceResponse(
    @SerializedName("type")
    val type: String,

    @SerializedName("data")
    val data: VoiceNotificationData
) : PushPayloadProvider() {

    override fun getPayload(): Any {
        return data
    }
}

package com.ixbevo.message_center.model

import com.google.gson.annotations.SerializedName

/** Body of the request that registers the device's push token for a notification channel. */
data class SetPushTokenRequest(
    @SerializedName("noti_code")
    val notiCode: Int,
    @SerializedName("push_token")
    val pushToken: String
)

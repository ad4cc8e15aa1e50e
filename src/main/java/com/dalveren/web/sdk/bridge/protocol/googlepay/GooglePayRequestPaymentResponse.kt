package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The PaymentData JSON that the finished payment sheet returned. */
data class GooglePayRequestPaymentResponse(
    @SerializedName("paymentData") val paymentData: JsonObject?
)

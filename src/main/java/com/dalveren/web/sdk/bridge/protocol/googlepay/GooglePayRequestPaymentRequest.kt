package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The page's PaymentDataRequest, as the Google Pay API's JSON. */
data class GooglePayRequestPaymentRequest(
    @SerializedName("requestJson") val requestJson: JsonObject?
)

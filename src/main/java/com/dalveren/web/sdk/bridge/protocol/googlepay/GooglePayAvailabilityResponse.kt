package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.annotations.SerializedName

/** Whether Google Pay can be used on this device, as the isReadyToPay task reported it. */
data class GooglePayAvailabilityResponse(
    @SerializedName("isReadyToPay") val isReadyToPay: Boolean
) {
    companion object {
        /** A null task result counts as not ready. */
        @JvmStatic
        fun ReturnT(result: Boolean?): GooglePayAvailabilityResponse = GooglePayAvailabilityResponse(result == true)

        @JvmStatic
        operator fun invoke(result: Boolean?): GooglePayAvailabilityResponse = ReturnT(result)
    }
}

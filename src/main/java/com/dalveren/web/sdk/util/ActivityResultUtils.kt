package com.dalveren.web.sdk.util

import android.app.Activity
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.gson.JsonParser
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse

/** Turns the result of the Google Pay payment sheet into the page's answer. */
object ActivityResultUtils {

    /**
     * The payment data of a RESULT_OK; a cancel, an error (with its status code) or a result
     * without payment data throws, with the reason as its message.
     */
    @JvmStatic
    fun parseActivityResult(resultCode: Int, data: Intent?): GooglePayRequestPaymentResponse {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                val json = data?.let { PaymentData.getFromIntent(it) }?.toJson()
                    ?: throw IllegalStateException("No payment data returned")
                GooglePayRequestPaymentResponse(JsonParser.parseString(json).asJsonObject)
            }
            Activity.RESULT_CANCELED -> throw IllegalStateException("Payment cancelled by user")
            AutoResolveHelper.RESULT_ERROR ->
                throw IllegalStateException("Payment failed with status ${AutoResolveHelper.getStatusCodeFromIntent(data)}")
            else -> throw IllegalStateException("Unknown result code $resultCode")
        }
    }
}

/*
 * Holds the tracking id read from the JSON key tracking_id. Equality and hash compare only that
 * id, and a null id hashes to 0.
 */
package com.dalveren.app.network.captcha

import com.google.gson.annotations.SerializedName

data class CaptchaExtraInfoResponse(
    @SerializedName("tracking_id")
    val trackingId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptchaExtraInfoResponse) return false

        if (trackingId != other.trackingId) return false

        return true
    }

    override fun hashCode(): Int {
        return trackingId?.hashCode() ?: 0
    }

}

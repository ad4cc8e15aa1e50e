/*
 * Carries the device fingerprint back to the web page, which Gson writes under the JSON key
 * "fingerprint".
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Get fingerprint response.
 *
 * @param fingerprint device fingerprint.
 */
data class GetFingerprintResponse(
    @SerializedName("fingerprint")
    private val fingerprint: String,
) : BaseResponse2() {
    /**
     * The printed label differs from the class name and shows the fingerprint in full.
     */
    override fun toString(): String {
        return "DigitalSignatureGetFingerprintResponse(fingerprint=$fingerprint)"
    }
}

/*
 * Wraps the SDK's list of SPSType entries for the web page under the JSON key "risk". Each entry's
 * JSON form depends on SPSType.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.sdk.spspdt.SPSType

/**
 * Get risk response.
 *
 * @param risk [List] of [SPSType]
 */
data class GetRiskResponse(
    @SerializedName("risk")
    private val risk: List<SPSType>,
) : BaseResponse2() {
    /**
     * The list is printed through its own toString.
     */
    override fun toString(): String {
        return "DigitalSignatureGetRiskResponse(risk=$risk)"
    }
}

/*
 * Reports a soft-token init result under the JSON keys "success" and "ret". success defaults to
 * true, and InitSoftTokenBridge builds this only for a non-empty result.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Init soft-token response.
 *
 * @param ret the soft-token init result
 */
data class InitSoftTokenResponse(
    @SerializedName("success")
    private val success: Boolean = true,
    @SerializedName("ret")
    private val ret: String,
) : BaseResponse2() {
    override fun toString(): String {
        return "DigitalSignatureInitSoftTokenResponse(success=$success, ret=$ret)"
    }
}

/*
 * Returns the soft token to the web page under the JSON key "softToken".
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Get soft-token response.
 *
 * @param softToken the soft-token
 */
data class GetSoftTokenResponse(
    @SerializedName("softToken")
    private val softToken: String,
) : BaseResponse2() {
    /**
     * The token value itself is printed, so any log of this object records the token.
     */
    override fun toString(): String {
        return "DigitalSignatureGetSoftTokenResponse(softToken=$softToken)"
    }
}

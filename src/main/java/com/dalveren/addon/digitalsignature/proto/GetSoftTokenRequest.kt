/*
 * Holds the uid that the web page sends for a soft-token lookup, read by Gson from the JSON key
 * "uid".
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * @param uid the user uid
 */
data class GetSoftTokenRequest(
    @SerializedName("uid")
    val uid: String,
) : BaseResponse2() {
    /**
     * The label spells the field as uId.
     */
    override fun toString(): String {
        return "DigitalSignatureGetSoftTokenRequest(uId=$uid)"
    }
}

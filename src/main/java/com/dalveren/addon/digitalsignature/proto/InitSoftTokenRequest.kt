/*
 * Holds the session id sent by the web page, read from the JSON key "sessionId".
 * InitSoftTokenBridge still checks it for null because Gson can leave it unset.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * @param sessionId the session id
 */
data class InitSoftTokenRequest(
    @SerializedName("sessionId")
    val sessionId: String,
) : BaseResponse2() {
    override fun toString(): String {
        return "DigitalSignatureInitSoftTokenRequest(sessionId=$sessionId)"
    }
}

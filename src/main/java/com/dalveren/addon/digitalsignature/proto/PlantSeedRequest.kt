package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName

/**
 * @param uid the user uid
 * @param sessionId the session id
 * @param seed the seed
 */
data class PlantSeedRequest(
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("sessionId")
    val sessionId: String?,
    @SerializedName("seed")
    val seed: String?,
) {
    /**
     * All fields are nullable and there is no base type; PlantSeedBridge rejects the request if
     * any is null.
     */
    override fun toString(): String {
        return "DigitalSignaturePlantSeedRequest(uId=$uid, sessionId=$sessionId, seed=$seed)"
    }
}

package com.dalveren.app.network.http.data.biometric

import com.google.gson.annotations.SerializedName

/**
 * Body of the biometric endpoints: the user, and for enable the public key (PEM), for verify the
 * mode with the signed timestamp.
 */
data class BiometricRequest(
    @SerializedName("userid") val userId: Long,
    @SerializedName("public_key") val publicKey: String? = null,
    @SerializedName("mode") val mode: Int? = null,
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("signature") val signature: String? = null
)

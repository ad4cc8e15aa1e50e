package com.dalveren.app.network.http.data.biometric

import com.google.gson.annotations.SerializedName

/** Answer of the biometric endpoints: error 0 is success; enabled is the status answer. */
data class BiometricResponse(
    @SerializedName("error") val error: Int? = null,
    @SerializedName("error_msg") val errorMsg: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null
) {
    fun isSuccess(): Boolean = error == 0
}

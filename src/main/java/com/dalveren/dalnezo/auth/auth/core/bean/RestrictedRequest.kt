/*
 * Restricted-token request body: an integer credential type and optional credential data string.
 */
package com.dalveren.dalnezo.auth.auth.core.bean

import com.google.gson.annotations.SerializedName

data class RestrictedRequest(
    @SerializedName("credential_type")
    val credentialType: Int,
    @SerializedName("credential_data")
    val credentialData: String?
)

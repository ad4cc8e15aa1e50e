/*
 * Restricted-token reply mapping access_token to token and uid to sppUserId, both nullable.
 */
package com.dalveren.dalnezo.auth.auth.core.bean

import com.google.gson.annotations.SerializedName

data class RestrictedTokenNetResponse(
    @SerializedName("access_token")
    var token: String?,
    @SerializedName("uid")
    var sppUserId: String?
)

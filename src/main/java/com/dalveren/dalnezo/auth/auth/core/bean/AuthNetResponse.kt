/*
 * Response body of the PIN auth call; its auth_code may be null.
 */
package com.dalveren.dalnezo.auth.auth.core.bean

import com.google.gson.annotations.SerializedName

data class AuthNetResponse(
    @SerializedName("auth_code")
    var authCode: String?
)

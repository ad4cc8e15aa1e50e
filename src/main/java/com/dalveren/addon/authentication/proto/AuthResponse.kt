package com.dalveren.addon.authentication.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Outcome of a login request: 0 logged in, any other value an error code.
 */
data class AuthResponse(@SerializedName("error") val error: Int) : BaseResponse2()

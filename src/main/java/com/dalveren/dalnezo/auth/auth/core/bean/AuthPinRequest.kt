/*
 * PIN auth body with scenario_id, a pin object, and auth_method, which defaults to 1 when not
 * given.
 */
package com.dalveren.dalnezo.auth.auth.core.bean

import com.google.gson.annotations.SerializedName

data class AuthPinRequest(
    @SerializedName("scenario_id")
    val scenarioId:String,
    @SerializedName("auth_method")
    val authMethod: Int = 1,
    @SerializedName("pin")
    val pin: AuthPin
)

/*
 * Precheck body with the scenario, expected auth method codes and an optional bio verify type,
 * under snake_case JSON keys.
 */
package com.dalveren.dalnezo.auth.auth.core.bean

import com.google.gson.annotations.SerializedName

data class AuthPreCheckRequest(
    @SerializedName("scenario")
    val scenario: String,
    @SerializedName("expected_auth_methods")
    val expectedAuthMethods: List<Int>,
    @SerializedName("bio_verify_type")
    val bioVerifyType: Int?,
)

/*
 * Precheck reply listing available auth methods and a recommended bio verify type; both may be
 * null.
 */
package com.dalveren.dalnezo.auth.auth.core.bean

import com.google.gson.annotations.SerializedName

data class AuthPreCheckNetResponse(
    @SerializedName("available_auth_methods")
    var authMethods: List<Int>?,
    @SerializedName("recommend_bio_verify_type")
    var recommendBioVerifyType: Int?
)

/*
 * Request body pairing an auth code and phone number with term operations and the first-login
 * flag. The fields are private, so only Gson reads them.
 */
package com.ixbevo.merge_common.core.login.bean

import com.google.gson.annotations.SerializedName
import com.dalnezo.biz.spp.auth.SppAuthMethod

data class AuthCodePhoneRequest(
    @SerializedName("shopee_auth_code")
    private val shopeeAuthCode: String,
    @SerializedName("phone")
    private val phone: String,
    @SerializedName("term_operations")
    private val terms: List<SppAuthMethod>?,
    @SerializedName("app_first_login")
    private val appFirstLogin: Boolean
)

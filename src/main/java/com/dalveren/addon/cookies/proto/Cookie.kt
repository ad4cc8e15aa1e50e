package com.dalveren.addon.cookies.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * A cookie as a page sends it to setCookie. Only name and value are required; the attributes
 * that are set are added to the Set-Cookie string.
 */
data class Cookie(
    @SerializedName("name") private val name: String,
    @SerializedName("value") private val value: String?,
    @SerializedName("domain") private val domain: String? = null,
    @SerializedName("path") private val path: String? = null,
    @SerializedName("expires") private val expires: String? = null,
    @SerializedName("secure") private val secure: Boolean = false,
    @SerializedName("httpOnly") private val httpOnly: Boolean = false
) : BaseResponse2() {

    fun getName(): String = name

    /** name=value, then each attribute that is set, joined with "; ". */
    fun toCookieString(): String {
        val sb = StringBuilder(name).append('=').append(value.orEmpty())
        if (!domain.isNullOrEmpty()) sb.append("; Domain=").append(domain)
        if (!path.isNullOrEmpty()) sb.append("; Path=").append(path)
        if (!expires.isNullOrEmpty()) sb.append("; Expires=").append(expires)
        if (secure) sb.append("; Secure")
        if (httpOnly) sb.append("; HttpOnly")
        return sb.toString()
    }
}

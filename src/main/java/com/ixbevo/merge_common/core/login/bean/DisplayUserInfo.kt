/*
 * User profile fields parsed from JSON. It is Serializable, so instances can go through Java
 * serialization.
 */
package com.ixbevo.merge_common.core.login.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DisplayUserInfo(
    @SerializedName("avatar_url")
    val avatarUrl: String,

    @SerializedName("username")
    val username: String,

    @SerializedName("phone")
    val phone: String
) : Serializable

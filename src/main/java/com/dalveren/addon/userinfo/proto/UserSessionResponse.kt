package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/** The user-session answer; the session's fields are all null when nobody is logged in. */
data class UserSessionResponse(
    @SerializedName("userSession") val userSession: UserSession,
) : BaseResponse2()

package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/** The account-info answer: code 0 with the user's info, or a failure code with its message. */
data class AccountInfoResponse(
    @SerializedName("resultCode") val resultCode: Int = 0,
    @SerializedName("resultMessage") val resultMessage: String? = null,
    @SerializedName("resultObj") val resultObj: UserInfoResponse? = null,
) : BaseResponse2()

package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Which contacts to list: the contact type and the user status that ContactItem also carries.
 */
data class GetContactRequest(
    @SerializedName("type") val type: Int,
    @SerializedName("userStatus") val userStatus: Int
) : BaseResponse2()

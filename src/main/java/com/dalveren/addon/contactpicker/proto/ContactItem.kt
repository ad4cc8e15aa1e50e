/*
 * Gson-mapped contact entry whose JSON keys equal the property names. userId is the only field
 * declared nullable, and the class extends BaseResponse2.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class ContactItem(
    @SerializedName("contactId") val contactId: String,
    @SerializedName("name") val name: String,
    @SerializedName("account") val account: String,
    @SerializedName("type") val type: Int,
    @SerializedName("userStatus") val userStatus: Int,
    @SerializedName("userId") val userId: String?
) : BaseResponse2()

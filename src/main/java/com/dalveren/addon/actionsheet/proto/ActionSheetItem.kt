/*
 * One Gson-mapped entry of an action sheet, with a numeric type and a title.
 */
package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class ActionSheetItem(
    @SerializedName("type") private val type: Int?,
    @SerializedName("title") val title: String?,
) : BaseResponse2()

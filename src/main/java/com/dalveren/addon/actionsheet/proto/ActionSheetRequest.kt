/*
 * Gson-mapped action sheet request that accepts its heading under either the "title" key or the
 * "sheetTitle" key.
 */
package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class ActionSheetRequest(
    @SerializedName("items") val items: List<ActionSheetItem>?,
    @SerializedName(value = "title", alternate = ["sheetTitle"]) val title: String?,
) : BaseResponse2()

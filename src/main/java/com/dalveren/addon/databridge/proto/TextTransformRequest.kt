/*
 * Gson-mapped web request carrying the text and an integer method, read from the JSON keys text
 * and method.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class TextTransformRequest(
    @SerializedName("text")
    var text: String,

    @SerializedName("method")
    var method: Int
) : BaseResponse2()

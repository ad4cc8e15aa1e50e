/*
 * Gson reply holding read content in its "data" string, on top of BaseResponse2's fields.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class FileReadResponse(
    @SerializedName("data") val data: String?
) : BaseResponse2() {
        override fun toString(): String {
        return "FileReadResponse(response=" + data + ")"
    }
}

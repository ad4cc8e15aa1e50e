/*
 * Gson reply adding one nullable "response" string to BaseResponse2; toString prints only that
 * field.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class FileResponse(
    @SerializedName("response") val response: String?
) : BaseResponse2() {
        override fun toString(): String {
        return "FileResponse(response=" + response + ")"
    }
}

/*
 * Gson reply to an open request, adding an "id" and a "path" string to what BaseResponse2 carries.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class FileOpenResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("path") val path: String?
) : BaseResponse2() {
        override fun toString(): String {
        return "FileOpenResponse(id=" + id + ", path=" + path + ")"
    }
}

/*
 * Gson request body giving a file name and an integer access mode for opening; both may be null.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileOpenRequest(
    @SerializedName("fileName") var fileName: String?,
    @SerializedName("accessMode") var accessMode: Int?
) {
        override fun toString(): String {
        return "FileOpenRequest(fileName=" + fileName + ", accessMode=" + accessMode + ")"
    }
}

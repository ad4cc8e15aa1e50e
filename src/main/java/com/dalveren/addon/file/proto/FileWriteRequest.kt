/*
 * Gson request body pairing a file "id" with the string "data" to write to it.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileWriteRequest(
    @SerializedName("id") var id: String?,
    @SerializedName("data") var data: String?
) {
        override fun toString(): String {
        return "FileWriteRequest(id=" + id + ", data=" + data + ")"
    }
}

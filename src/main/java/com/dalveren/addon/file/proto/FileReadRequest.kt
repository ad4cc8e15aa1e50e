/*
 * Gson request body pairing a file "id" with a nullable integer "length" for a read.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileReadRequest(
    @SerializedName("id") var id: String?,
    @SerializedName("length") var length: Int?
) {
        override fun toString(): String {
        return "FileReadRequest(id=" + id + ", length=" + length + ")"
    }
}

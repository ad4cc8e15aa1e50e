/*
 * Gson request body carrying only the "id" of the file to read a line from.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileReadLineRequest(
    @SerializedName("id") var id: String?
) {
        override fun toString(): String {
        return "FileReadLineRequest(id=" + id + ")"
    }
}

/*
 * Gson request body carrying the "id" of the file to close.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileCloseRequest(
    @SerializedName("id") var id: String?
) {
        override fun toString(): String {
        return "FileCloseRequest(id=" + id + ")"
    }
}

package com.dalveren.addon.file.proto

/** Answer of one file operation: a message on success, or a FileError's code and message. */
interface FileCallback {
    fun onSuccess(message: String)

    fun onError(errorCode: Int, errorMessage: String)
}

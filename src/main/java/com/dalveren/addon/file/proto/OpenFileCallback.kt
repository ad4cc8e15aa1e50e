package com.dalveren.addon.file.proto

/** Answer of openFile: the id of the opened file and its absolute path, or a FileOpenError. */
interface OpenFileCallback {
    fun onSuccess(id: String, filePath: String)

    fun onError(errorCode: Int, errorMessage: String)
}

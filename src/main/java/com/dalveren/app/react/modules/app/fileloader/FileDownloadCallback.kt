package com.dalveren.app.react.modules.app.fileloader

import com.dalveren.addon.fileloader.proto.FileLoaderResponder
import com.dalveren.app.manager.file.FileDownloader
import java.io.File
import java.io.IOException

/**
 * Answers a file load whose file was not on disk: the downloaded bytes are kept at file for the
 * next load and sent to the responder. A failed download answers error 3 for an IO failure and
 * error 1 for any other.
 */
class FileDownloadCallback(
    private val loader: FileLoader,
    private val responder: FileLoaderResponder,
    private val file: File
) : FileDownloader.Callback {

    override fun onSuccess(bytes: ByteArray) {
        try {
            file.parentFile?.mkdirs()
            file.writeBytes(bytes)
        } catch (e: IOException) {
            // The bytes still reach the page; only the copy on disk is missing.
            file.delete()
        }
        loader.sendData(responder, bytes)
    }

    override fun onError(error: Exception) {
        loader.sendError(responder, if (error is IOException) 3 else 1, error.toString())
    }
}

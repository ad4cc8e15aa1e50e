package com.dalveren.dalnezo.auth.biometric.core

import com.dalveren.addon.file.impl.LogFileHandler
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileError

/**
 * Reads up to [lineCount] lines from the reader open under [id] on the handler's executor and
 * answers them joined by newlines; fewer come back at the end of the file, and none once it is
 * reached. An unknown id answers ERROR_INVALID_ID, a failed read ERROR_READ_FILE.
 */
class ReadFileTask(
    private val handler: LogFileHandler,
    private val id: String,
    private val lineCount: Int,
    private val callback: FileCallback
) : Runnable {

    override fun run() {
        val reader = handler.readers[id]
        if (reader == null) {
            val error = FileError.ERROR_INVALID_ID
            callback.onError(error.errorCode, error.errorMessage)
            return
        }
        val lines = ArrayList<String>()
        try {
            while (lines.size < lineCount) {
                lines.add(reader.readLine() ?: break)
            }
        } catch (e: Exception) {
            val error = FileError.ERROR_READ_FILE
            callback.onError(error.errorCode, error.errorMessage)
            return
        }
        callback.onSuccess(lines.joinToString("\n"))
    }
}

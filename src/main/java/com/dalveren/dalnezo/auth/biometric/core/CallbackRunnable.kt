/*
 * Defers one callback call as a Runnable, in one of two shapes chosen by the constructor used. The
 * gateway shape holds a GatewayCallback with an error id, message and detail, and run() forwards
 * them to onError. The file shape holds a LogFileHandler, a reader key, a buffer size and a
 * FileCallback, and run() reads one chunk from that handler's reader. The fields are shared by
 * both shapes, so each field means something different in each shape. kind decides which branch
 * run() takes.
 */
package com.dalveren.dalnezo.auth.biometric.core

import com.dalveren.addon.file.impl.LogFileHandler
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileError
import com.ixbevo.network.gateway.api.GatewayCallback
import java.io.BufferedReader

class CallbackRunnable : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Only the gateway constructor can produce kind 0 or 1, and both values forward the same
        // three arguments. Any other value runs the file branch, which expects the fields set by
        // the file constructor.
        when (kind) {
            0 -> {
                (target as GatewayCallback<String>).onError(
                        id, message, extra as String?)
            }
            1 -> {
                (target as GatewayCallback<String>).onError(id, message, extra as String?)
            }
            else -> {
                // Read file.
                val logFileHandler = target as LogFileHandler
                // In the file shape, message holds the reader key, id holds the buffer size and
                // extra holds the FileCallback. These casts sit outside the try, so a failure here
                // is not reported to the callback.
                val responseId = message as String
                val maxBuffer = id
                val fileCallback = extra as FileCallback
                try {
                    // Checking the key first separates two cases: a key that was never registered
                    // gives ERROR_INVALID_ID, and a key registered with a null reader gives
                    // ERROR_BUFFER_NULL.
                    if (logFileHandler.readers.containsKey(responseId)) {
                        val bufferedReader = logFileHandler.readers[responseId] as BufferedReader?
                        val buffer = CharArray(maxBuffer)
                        if (bufferedReader == null) {
                            val fileError = FileError.ERROR_BUFFER_NULL
                            fileCallback.onError(fileError.errorCode, fileError.errorMessage)
                        } else {
                            // read returns at most maxBuffer chars, or -1 at end of stream. The
                            // reader keeps its position, so successive runs with the same key
                            // return consecutive chunks.
                            val count = bufferedReader.read(buffer)
                            if (count == -1) {
                                val fileError = FileError.ERROR_READ_BUFFER_LIMIT
                                fileCallback.onError(fileError.errorCode, fileError.errorMessage)
                            } else {
                                // Only the filled part is used. For example, with maxBuffer 1024
                                // and 300 chars left, the callback receives a 300-char string.
                                fileCallback.onSuccess(String(buffer, 0, count))
                            }
                        }
                    } else {
                        val fileError = FileError.ERROR_INVALID_ID
                        fileCallback.onError(fileError.errorCode, fileError.errorMessage)
                    }
                } catch (e: Exception) {
                    val fileError = FileError.ERROR_READ_FILE
                    fileCallback.onError(fileError.errorCode, fileError.errorMessage)
                }
            }
        }
    }

    // CallbackRunnable for GatewayCallback.
    constructor(
        callback: GatewayCallback<String>,
        id: Int,
        message: String?,
        detail: String?,
        kind: Int
    ) {
        this.target = callback
        this.id = id
        this.message = message
        this.extra = detail
        this.kind = kind
    }

    // CallbackRunnable for FileCallback.
    constructor(
            handler: LogFileHandler, logId: String, maxBuffer: Int, fileCallback: FileCallback) {
        target = handler
        message = logId
        id = maxBuffer
        extra = fileCallback
        kind = 2
    }

    val target: Any
    val id: Int
    val message: String?
    val extra: Any?
    val kind: Int
}

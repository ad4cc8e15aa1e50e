/*
 * Runs one of five jobs on one Runnable. The kind field picks the branch, and first, second and
 * third are cast to the types that branch needs. Three of the branches answer through a callback
 * passed in as an argument: a React Native multi-get over a key array, a one-line read from a
 * registered log reader, and a file copy into a print descriptor. Kind 0 hands all three values to
 * TransportManager.a, and any kind above 3 or below 0 launches an Intent.
 */
package com.google.firebase.perf.transport

import android.content.Context
import android.content.Intent
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.addon.asyncstorage.impl.DataStoreAsyncStorage
import com.dalveren.addon.file.impl.LogFileHandler
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileError
import com.dalveren.addon.printer.impl.DocumentPrintAdapter
import com.dalveren.app.intentlauncher.IntentLauncher
import java.io.FileOutputStream
import java.io.IOException

class c(
    val first: Any, val second: Any, val third: Any,
    val kind: Int
): Runnable {
    override fun run() {
        when (kind) {
            0 -> TransportManager.a(first as TransportManager, second as GaugeMetric, third as ApplicationProcessState)
            // Builds one [key, value] pair per key, in array order, and passes the whole list as
            // the callback's second argument with a null error. A null key gives a null value
            // without querying the datastore.
            1 -> (first as ReadableArray).also { keysArray ->
                val callback = second as Callback
                val writeIntoOutputData = third as DataStoreAsyncStorage
                val outputData = Arguments.createArray()
                try {
                    for (i in 0 until keysArray.size()) {
                        val key = keysArray.getString(i)
                        val value = key?.let { writeIntoOutputData.datastore.getString(it) }
                        val item = Arguments.createArray()
                        item.pushString(key)
                        item.pushString(value)
                        outputData.pushArray(item)
                    }
                    callback.invoke(null, outputData)
                } catch (e: Exception) {
                    // Any failure discards the pairs built so far and reports only an error map,
                    // whose message is empty when the exception has none.
                    val errorMap = Arguments.createMap()
                    errorMap.putString("message", e.message ?: "")
                    callback.invoke(errorMap, null)
                }
            }
            2 -> (first as LogFileHandler).also { tempHandler ->
                val idTemp = second as String
                val callback = third as FileCallback
                try {
                    // Each run reads one line from the reader registered under the id. An id with
                    // no entry reports ERROR_INVALID_ID.
                    if (tempHandler.readers.containsKey(idTemp)) {
                        // An id mapped to null reports ERROR_BUFFER_NULL and returns from run() at
                        // once.
                        val bufferedReader = tempHandler.readers[idTemp] ?: run {
                            callback.onError(FileError.ERROR_BUFFER_NULL.errorCode, FileError.ERROR_BUFFER_NULL.errorMessage)
                            return
                        }
                        val line = bufferedReader.readLine()
                        // End of stream (null) and an empty line are both reported as
                        // ERROR_READ_BUFFER_LIMIT, so a blank line looks the same as the end of
                        // the file.
                        if (line.isNullOrEmpty()) {
                            callback.onError(FileError.ERROR_READ_BUFFER_LIMIT.errorCode, FileError.ERROR_READ_BUFFER_LIMIT.errorMessage)
                        } else {
                            callback.onSuccess(line +"")
                        }
                    } else {
                        callback.onError(FileError.ERROR_INVALID_ID.errorCode, FileError.ERROR_INVALID_ID.errorMessage)
                    }
                } catch (e: Exception) {
                    // Any exception, including one thrown by the callback itself, is reported as
                    // ERROR_READ_FILE.
                    callback.onError(FileError.ERROR_READ_FILE.errorCode, FileError.ERROR_READ_FILE.errorMessage)
                }
            }
            3 -> (first as DocumentPrintAdapter).also { adapter ->
                val callback = second as PrintDocumentAdapter.WriteResultCallback
                val parcelFileDescriptor = third as ParcelFileDescriptor
                try {
                    // Copies in 1024-byte chunks until read returns 0 or -1, and use closes both
                    // streams even if a write fails.
                    adapter.file.open().use { inputStream ->
                        FileOutputStream(parcelFileDescriptor.fileDescriptor).use { out ->
                            val buf = ByteArray(1024)
                            var len: Int
                            while (inputStream.read(buf).also { len = it } > 0) {
                                out.write(buf, 0, len)
                            }
                        }
                    }
                    // Reached only after the whole copy, and it reports every page as written.
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (e: IOException) {
                    AppLogger.error("[Printer] download error: $e")
                    callback.onWriteCancelled()
                }
            }
            else -> (first as IntentLauncher).launch(second as Context, third as Intent)
        }
    }
}

/*
 * Holds the HTTP client shared with the downloader, the listener interface and an MD5 helper.
 * downloadFile hands its arguments to DownloadFileCoroutine and returns only after it finishes,
 * and computeMd5 checks the temp file.
 */
package com.dalveren.app.util.file

import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object FileMd5 {

    /**
     * Starts with a 30-second connect timeout and is replaced by the downloader whenever a
     * different timeout is requested.
     */
    @JvmField
    var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30000, TimeUnit.MILLISECONDS)
        .build()

    private object ByteHexFormatter : (Byte) -> String {
        override fun invoke(p1: Byte): String = "%02x".format(p1)
    }

    interface DownloadCallback {
        fun onResult(
            result: Int,
            msg: String
        )

        fun onProgress(
            contentLength: Long,
            downloadLength: Long,
            progress: Int
        )
    }

    /**
     * Downloads url into filePath/fileName on the calling thread, trying up to maxRetries times,
     * and checks the file against md5 when one is given; listener hears progress and the result.
     */
    @JvmStatic
    fun downloadFile(
        timeoutMs: Int,
        url: String,
        listener: DownloadCallback?,
        filePath: String,
        md5: String?,
        maxRetries: Int,
        fileName: String
    ) {
        DownloadFileCoroutine(timeoutMs, filePath, listener, url, fileName, maxRetries, md5).download()
    }

    /**
     * Reads the file in 8 KB chunks, so large files are not held in memory.
     */
    fun computeMd5(file: File): String {
        val md = MessageDigest.getInstance("MD5")
        file.inputStream().use { fis ->
            val buffer = ByteArray(8192)
            var read: Int
            while (fis.read(buffer).also { read = it } != -1) {
                md.update(buffer, 0, read)
            }
        }
        // Each byte becomes two lowercase hex digits, giving 32 characters that the downloader
        // compares ignoring case.
        return md.digest().joinToString("", transform = ByteHexFormatter)
    }
}

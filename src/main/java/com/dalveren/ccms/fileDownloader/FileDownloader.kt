package com.dalveren.ccms.fileDownloader

import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.fileDownloader.retry.RetryPolicy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Fetches files over HTTP on the given executor (a single background thread when none is given).
 * Each request is written to its tempFilePath; a failed attempt is repeated as its RetryPolicy
 * allows, and the last error goes to onFailure.
 */
class FileDownloader(executor: Executor?) {
    private val executor: Executor = executor ?: Executors.newSingleThreadExecutor()

    fun enqueue(request: DownloadRequest) {
        executor.execute { download(request) }
    }

    private fun download(request: DownloadRequest) {
        val policy = request.retryPolicy ?: RetryPolicy(DEFAULT_TIMEOUT_MS, 0)
        var attempt = 0
        while (true) {
            try {
                fetch(request, policy.timeoutMs)
                request.callback?.onSuccess(request)
                break
            } catch (e: Exception) {
                attempt++
                if (attempt > policy.retryCount) {
                    request.callback?.onFailure(request, e.toString())
                    break
                }
            }
        }
        request.callback?.onFinished(request)
    }

    private fun fetch(request: DownloadRequest, timeoutMs: Int) {
        val path = request.tempFilePath ?: throw IOException("no file path for ${request.url}")
        val file = File(path)
        file.parentFile?.mkdirs()
        val resumeFrom = if (request.backup && file.exists()) file.length() else 0L
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            if (resumeFrom > 0) {
                connection.setRequestProperty("Range", "bytes=$resumeFrom-")
            }
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw IOException("http $code for ${request.url}")
            }
            // A server that ignores the range sends the whole file again, so it is written anew.
            val append = code == HttpURLConnection.HTTP_PARTIAL
            var downloaded = if (append) resumeFrom else 0L
            val length = connection.contentLengthLong
            val total = if (length < 0) -1L else downloaded + length
            connection.inputStream.use { input ->
                FileOutputStream(file, append).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                        downloaded += read
                        val percent = if (total > 0) (downloaded * 100 / total).toInt() else -1
                        request.callback?.onProgress(total, downloaded, percent)
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        const val DEFAULT_TIMEOUT_MS = 30000
        const val BUFFER_SIZE = 8192
    }
}

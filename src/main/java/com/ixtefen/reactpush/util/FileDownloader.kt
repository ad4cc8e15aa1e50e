package com.ixtefen.reactpush.util

import com.facebook.react.modules.network.ProgressListener
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads a plugin's zip to [zipPath], reporting the bytes read to [progressListener], then
 * unpacks it under [bundlePath] and hands the zip file to [callback]. A rescheduled download
 * ([scheduleNextDownload]) asks the server for a fresh copy instead of a cached one. Errors:
 * -31 network failure, -32 HTTP error status, -33 empty body, -40 unpacking failed, -34 cancelled.
 */
class FileDownloader(
    private val okHttpClient: OkHttpClient,
    private val zipPath: String,
    private val bundlePath: String,
    private val downloadUrl: String,
    private val callback: DownloadCallback,
    private val scheduleNextDownload: Boolean,
    private val progressListener: ProgressListener?,
) {
    private val finished = AtomicBoolean(false)
    private val cancelled = AtomicBoolean(false)

    @Volatile
    private var call: Call? = null

    /** Starts the download on OkHttp's own threads. */
    fun start() {
        val builder = Request.Builder().url(downloadUrl)
        if (scheduleNextDownload) {
            builder.header("Cache-Control", "no-cache")
        }
        val newCall = okHttpClient.newCall(builder.build())
        call = newCall
        if (cancelled.get()) {
            newCall.cancel()
        }
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                fail(call, if (cancelled.get()) -34 else -31, e.message ?: "Download failed")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { handle(call, it) }
            }
        })
    }

    private fun handle(call: Call, response: Response) {
        if (!response.isSuccessful) {
            fail(call, -32, "HTTP ${response.code}")
            return
        }
        val body = response.body
        if (body == null) {
            fail(call, -33, "Empty response body")
            return
        }
        val zipFile = File(zipPath)
        try {
            zipFile.parentFile?.mkdirs()
            val total = body.contentLength()
            var read = 0L
            body.byteStream().use { input ->
                zipFile.outputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        read += count
                        progressListener?.onProgress(read, if (total > 0) total else read, false)
                    }
                }
            }
            progressListener?.onProgress(read, if (total > 0) total else read, true)
        } catch (e: IOException) {
            fail(call, if (cancelled.get()) -34 else -31, e.message ?: "Download interrupted")
            return
        }
        try {
            FileUtils.unzip(zipFile, bundlePath)
        } catch (e: IOException) {
            fail(call, -40, e.message ?: "Unzip error")
            return
        }
        if (cancelled.get()) {
            fail(call, -34, "Download cancelled")
            return
        }
        if (finished.compareAndSet(false, true)) {
            callback.onSuccess(zipFile)
        }
    }

    private fun fail(call: Call?, code: Int, message: String) {
        if (finished.compareAndSet(false, true)) {
            callback.onFailure(call, ReactPushException(code, message))
        }
    }

    /**
     * Stops the download while it runs, at once whatever [mayInterruptIfRunning] says; false once
     * it has finished. A stopped download reports a failure (-34) to the callback.
     */
    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (finished.get()) {
            return false
        }
        cancelled.set(true)
        call?.cancel()
        return true
    }

    /** Told once per download: the file it produced, or why it failed. */
    interface DownloadCallback {
        fun onSuccess(file: File)

        fun onFailure(call: Call?, e: ReactPushException)
    }
}

package com.dalveren.app.manager.file

import com.ixtefen.android.appkit.logging.AppLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads remote files off the calling thread and hands their bytes to a callback. A url is
 * fetched once at a time: callbacks added while it is on its way get the same bytes.
 */
class FileDownloader(private val client: OkHttpClient) {

    /** Gets the downloaded bytes, or the failure that ended the download. */
    interface Callback {
        fun onSuccess(bytes: ByteArray)

        fun onError(error: Exception)
    }

    private val waiting = HashMap<String, MutableList<Callback>>()

    /** Downloads url for callback; tag names the caller in the log. */
    fun download(url: String, tag: String, callback: Callback) {
        synchronized(waiting) {
            val callbacks = waiting[url]
            if (callbacks != null) {
                callbacks.add(callback)
                return
            }
            waiting[url] = mutableListOf(callback)
        }
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            deliver(url) { it.onError(e) }
            return
        }
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.log("FileDownloader: $tag download of $url failed: $e")
                deliver(url) { it.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val bytes = try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        it.body?.bytes() ?: throw IOException("empty body")
                    }
                } catch (e: IOException) {
                    AppLogger.log("FileDownloader: $tag download of $url failed: $e")
                    deliver(url) { cb -> cb.onError(e) }
                    return
                }
                deliver(url) { it.onSuccess(bytes) }
            }
        })
    }

    private fun deliver(url: String, action: (Callback) -> Unit) {
        val callbacks = synchronized(waiting) { waiting.remove(url) } ?: return
        for (callback in callbacks) {
            try {
                action(callback)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    companion object {
        @JvmField
        val instance = FileDownloader(OkHttpClient())
    }
}

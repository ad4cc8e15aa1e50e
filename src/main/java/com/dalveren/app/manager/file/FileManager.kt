package com.dalveren.app.manager.file

import com.ixtefen.android.appkit.logging.AppLogger
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Fetches small remote JSON files (such as the device lists) off the calling thread. A url is
 * fetched once at a time: callbacks added while it is on its way get the same response.
 */
class FileManager(private val client: OkHttpClient) {
    private val waiting = HashMap<String, MutableList<FileCallback>>()

    /** Fetches url for callback; tag names the caller in the log. */
    fun addCallback(url: String, tag: String, callback: FileCallback) {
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
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.log("FileManager: $tag fetch of $url failed: $e")
                deliver(url) { it.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        JSONObject(it.body?.string() ?: "")
                    }
                } catch (e: Exception) {
                    AppLogger.log("FileManager: $tag got no JSON from $url: $e")
                    deliver(url) { cb -> cb.onError(e) }
                    return
                }
                deliver(url) { it.onJSonObject(json) }
            }
        })
    }

    /** Deletes dir with everything under it; false when some of it could not be deleted. */
    fun deleteDirectory(dir: File): Boolean = dir.deleteRecursively()

    private fun deliver(url: String, action: (FileCallback) -> Unit) {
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
        val instance = FileManager(OkHttpClient())
    }
}

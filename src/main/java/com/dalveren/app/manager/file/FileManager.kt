package com.dalveren.app.manager.file

import com.ixtefen.android.appkit.logging.AppLogger
import java.io.File
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * Fetches small remote JSON files (such as the device lists) off the calling thread. A url is
 * fetched once at a time: callbacks added while it is on its way get the same response.
 */
class FileManager(client: OkHttpClient) {
    private val downloader = FileDownloader(client)

    /** Fetches url for callback; tag names the caller in the log. */
    fun addCallback(url: String, tag: String, callback: FileCallback) {
        downloader.download(url, tag, object : FileDownloader.Callback {
            override fun onSuccess(bytes: ByteArray) {
                val json = try {
                    JSONObject(String(bytes))
                } catch (e: Exception) {
                    AppLogger.log("FileManager: $tag got no JSON from $url: $e")
                    callback.onError(e)
                    return
                }
                callback.onJSonObject(json)
            }

            override fun onError(error: Exception) {
                callback.onError(error)
            }
        })
    }

    /** Deletes dir with everything under it; false when some of it could not be deleted. */
    fun deleteDirectory(dir: File): Boolean = dir.deleteRecursively()

    companion object {
        @JvmField
        val instance = FileManager(OkHttpClient())
    }
}

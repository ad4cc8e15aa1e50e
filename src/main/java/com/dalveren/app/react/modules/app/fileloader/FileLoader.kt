/*
 * Serves asset files to JavaScript through a FileLoaderResponder. load validates the JSON request
 * and confines the name to the configured asset directory. On a background executor it then either
 * returns the local file as text or looks up a download URL in the bundle manifests, handing the
 * responder and target file to FileDownloadCallback. Responses carry status 1 with data or status
 * 0 with an error code: 2 for bad input, 3 for I/O failure and 1 otherwise.
 */
package com.dalveren.app.react.modules.app.fileloader

import android.text.TextUtils
import com.facebook.common.internal.Files
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.google.gson.JsonObject
import com.dalveren.addon.fileloader.FileLoaderProvider
import com.dalveren.addon.fileloader.proto.FileLoaderResponder
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.manager.file.FileDownloader
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.config.ReactConfig
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException

// Using FileLoader to send assets file manual from native code to js code.
class FileLoader : FileLoaderProvider {
    private val config: ReactConfig = ReactManager.getInstance().appComponent.reactConfig
    private val store: BundleStore = ReactManager.getInstance().appComponent.bundleStore()

    @Throws(Exception::class)
    override fun load(data: String?, responder: FileLoaderResponder) {
        if (data == null || data.isEmpty()) {
            sendError(responder, 2, "Empty params")
            return
        }

        val params = JSONObject(data)
        // JSONObject and getString throw on malformed JSON or an absent filename field, so those
        // cases propagate out of load instead of producing an error response.
        val filename = params.getString("filename")
        val path = config.getAssetPath() + filename

        if (TextUtils.isEmpty(filename)) {
            sendError(responder, 2, "Empty filename")
            return
        }

        // Canonical paths resolve segments such as .. and symlinks, so a name like ../other
        // escapes the asset directory and is rejected before any file is touched.
        if (!isInsideAssetPath(config.getAssetPath(), File(path))) {
            sendError(responder, 2, "Invalid filename")
            return
        }

        // The read and the lookup run off the calling thread, so load returns before the responder
        // is called.
        AsyncExecutor.execute(Runnable {
            try {
                val file = File(path)

                if (file.isFile()) {
                    sendData(responder, Files.toByteArray(file))
                } else {
                    val url = findAssetUrl(filename)

                    if (url == null) {
                        sendError(
                            responder,
                            1,
                            "Couldn't retrieve file download URL"
                        )
                    } else {
                        FileDownloader.instance.download(url, url, FileDownloadCallback(this, responder, file))
                    }
                }
            } catch (e: IOException) {
                sendError(responder, 3, e.toString())
            } catch (e: Exception) {
                sendError(responder, 1, e.toString())
            }
        })
    }

    private fun isInsideAssetPath(base: String, file: File): Boolean {
        val basePath = File(base).canonicalPath
        val targetPath = file.canonicalPath
        // Appending the separator stops a sibling directory from passing; e.g. base /a/assets and
        // target /a/assets2/x fail because the prefix is /a/assets/.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath == basePath || targetPath.startsWith(prefix)
    }

    /**
     * Searches the primary manifest, then the fallback one, and returns on the first asset whose
     * path equals the name exactly. The URL is assetsBaseURL with the md5 appended directly and no
     * separator added. Plugins with null strings are skipped, and null means neither manifest
     * lists the name.
     */
    fun findAssetUrl(path: String): String? {
        val manifest: Manifest = store.getManifest()
        for (plugin in manifest.plugins) {
            if (plugin.strings == null) {
                continue
            }

            for (asset in plugin.strings) {
                if (path == asset.path) {
                    return manifest.assetsBaseURL + asset.md5
                }
            }
        }

        val fallbackManifest: Manifest = store.getFallbackManifest()
        for (plugin in fallbackManifest.plugins) {
            if (plugin.strings == null) {
                continue
            }

            for (asset in plugin.strings) {
                if (path == asset.path) {
                    return fallbackManifest.assetsBaseURL + asset.md5
                }
            }
        }
        return null
    }

    fun sendError(responder: FileLoaderResponder, error: Int, errorMessage: String) {
        val result: JsonObject = JsonObject()
        // Status 0 marks failure; the numeric error code tells the caller which kind.
        result.addProperty("status", 0)
        result.addProperty("error", error)
        result.addProperty("errorMessage", errorMessage)
        responder.respond(result)
    }

    @Throws(UnsupportedEncodingException::class)
    fun sendData(responder: FileLoaderResponder, bytes: ByteArray) {
        // The whole file is decoded as UTF-8 and sent inline in the data property.
        val data: String = String(bytes, Charsets.UTF_8)
        val result: JsonObject = JsonObject()
        result.addProperty("status", 1)
        result.addProperty("data", data)
        responder.respond(result)
    }

}

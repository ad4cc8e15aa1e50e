/*
 * Holds the shared state of the v2 download flow: a file downloader on the configured executor, a
 * storage object opened under a fixed name, a queue for node downloads and a Handler on the main
 * looper. V2DownloadCallback, V2FileVerifyTask and V2Md5MismatchTask each take an instance of it.
 * They post their outcome tasks through its handler and send result codes through the static
 * reportDownloadResult, which packs key, code and url into one JSON log entry.
 */
package com.dalveren.ccms.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.fileDownloader.FileDownloader
import com.dalveren.ccms.storage.FileStorage
import com.dalveren.ccms.storage.StorageFactory
import com.dalveren.ccms.util.CcmsLogger
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingQueue

class DownloadManager2(
    val context: Context,
    val config: CcmsConfig,
    kvStorageFactory: StorageFactory
) {
    val downloader: FileDownloader = FileDownloader(config.executor)
    val storage: FileStorage =
        kvStorageFactory.create("ccms_v2_download_queue") as FileStorage
    val queue = LinkedBlockingQueue<NodeDownloadInfo>()
    /**
     * Bound to the main looper, so every task posted here by V2FileVerifyTask runs on the main
     * thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    fun hashUrl(url: String?): String {
        return com.huawei.secure.android.common.encrypt.hash.b_2.e(url)
    }

    fun buildKey(moduleKey: String?, nodeKey: String?): String {
        // Kotlin templates render null as the text "null", so (null, "a") gives "null_a" and no
        // null check is needed.
        return "${moduleKey}_${nodeKey}"
    }

    class NodeDownloadInfo(
        val moduleKey: String,
        val nodeKey: String,
        val url: String,
        val md5: String,
        val oldUrl: String,
        val oldMd5: String,
        val nodeValue: String
    )

    companion object {
        @JvmStatic
        fun reportDownloadResult(
            manager: DownloadManager2,
            key: String?,
            code: Int,
            url: String?
        ) {
            // An exception thrown while building or logging the entry is caught and handed to
            // CcmsLogger, so a reporting problem does not reach the caller.
            try {
                // If the builder has no logger, the safe call skips logging and the entry is
                // silently dropped.
                JSONObject().apply {
                    this.put("key", key)
                    this.put("code", code)
                    this.put("url", url)
                }.also { result ->
                    manager.config.builder.logger?.log(result)
                }
            } catch (e: java.lang.Exception) {
                CcmsLogger.logException("internal", e)
            }
        }
    }

    interface DownloadResultCallback {
        fun deliverResult(code: Int, info: NodeDownloadInfo)
    }
}

package com.dalveren.ccms.storage

import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.interfaces.KvStorage
import com.dalveren.ccms.net.CcmsRequest
import com.dalveren.ccms.net.DownloadManager2
import com.dalveren.ccms.util.CcmsLogger
import org.json.JSONObject
import java.io.File

/**
 * The v2 store that the sync service fills. A plain node is written as it comes; a node with a
 * file is queued for download (the queue is kept in the downloader's file table, so it survives a
 * restart) and written once its file has landed. changeListener hears every change.
 */
class CcmsSessionStorage(
    private val config: CcmsConfig,
    private val kv: KvStorage,
    factory: StorageFactory,
    private val downloader: DownloadManager2
) : ModuleStorage(factory, "ccms_v2") {

    interface ModuleChangeListener {
        fun onModuleChanged(modulekey: String, nodeKeys: MutableList<String>)
    }

    @Volatile
    var changeListener: ModuleChangeListener? = null

    /** The modules held, in key order. */
    fun getModules(): Collection<CcmsStorageEntry> = store().snapshot().values

    override fun storesNow(node: CcmsRequest.NodeUpdate): Boolean = !node.isFile

    override fun saveModule(update: CcmsRequest.ModuleUpdate): MutableList<String> {
        val changed = super.saveModule(update)
        update.nodes.filter { it.isFile }.forEach { queueFile(update.moduleKey, it) }
        notifyChanged(update.moduleKey, changed)
        return changed
    }

    override fun removeModule(moduleKey: String): MutableList<String> {
        val keys = super.removeModule(moduleKey)
        notifyChanged(moduleKey, keys)
        return keys
    }

    /**
     * A file node whose url, md5 and value are those already held is not fetched again. A newer
     * job for the same node replaces a queued one.
     */
    private fun queueFile(moduleKey: String, node: CcmsRequest.NodeUpdate) {
        val key = downloader.buildKey(moduleKey, node.nodeKey)
        val held = kv.getString(FILE_PREFIX + key)?.let { JSONObject(it) }
        val heldUrl = held?.optString("url") ?: ""
        val heldMd5 = held?.optString("md5") ?: ""
        downloader.queue.removeAll { it.moduleKey == moduleKey && it.nodeKey == node.nodeKey }
        if (heldUrl == node.url && heldMd5 == node.md5 && getModule(moduleKey)?.getString(node.nodeKey) == node.value) {
            downloader.storage.remove(key)
            return
        }
        val job = DownloadManager2.NodeDownloadInfo(moduleKey, node.nodeKey, node.url, node.md5, heldUrl, heldMd5, node.value)
        downloader.queue.add(job)
        downloader.storage.putString(key, toJson(job).toString())
    }

    /** Puts the jobs that an earlier run left unfinished back in the queue. */
    fun restoreDownloads() {
        downloader.storage.getAllKeys()?.sorted()?.forEach { key ->
            try {
                val json = JSONObject(downloader.storage.getString(key) ?: return@forEach)
                val job = DownloadManager2.NodeDownloadInfo(
                    json.getString("moduleKey"), json.getString("nodeKey"), json.getString("url"),
                    json.optString("md5"), json.optString("oldUrl"), json.optString("oldMd5"), json.optString("nodeValue")
                )
                if (downloader.queue.none { it.moduleKey == job.moduleKey && it.nodeKey == job.nodeKey }) {
                    downloader.queue.add(job)
                }
            } catch (e: Exception) {
                CcmsLogger.error("V2", e)
                downloader.storage.remove(key)
            }
        }
    }

    /** Where a job's file lands: the download folder, named by the url's hash. */
    fun filePath(url: String): String =
        config.getDownloadDirectory(downloader.context) + File.separator + downloader.hashUrl(url)

    /** A job's file has landed: its node takes the value and the file is remembered as held. */
    fun onFileDownloaded(job: DownloadManager2.NodeDownloadInfo) {
        val key = downloader.buildKey(job.moduleKey, job.nodeKey)
        kv.putString(FILE_PREFIX + key, JSONObject().put("url", job.url).put("md5", job.md5).toString())
        if (storeNode(job.moduleKey, job.nodeKey, job.nodeValue)) {
            notifyChanged(job.moduleKey, mutableListOf(job.nodeKey))
        }
    }

    /** The v2 store holds a full sync; CcmsManager then no longer builds the first-generation one. */
    fun markValid() {
        kv.putBoolean(KEY_V2_VALID, true)
    }

    private fun notifyChanged(moduleKey: String, keys: MutableList<String>) {
        if (keys.isNotEmpty()) {
            changeListener?.onModuleChanged(moduleKey, keys)
        }
    }

    private fun toJson(job: DownloadManager2.NodeDownloadInfo): JSONObject = JSONObject()
        .put("moduleKey", job.moduleKey).put("nodeKey", job.nodeKey).put("url", job.url).put("md5", job.md5)
        .put("oldUrl", job.oldUrl).put("oldMd5", job.oldMd5).put("nodeValue", job.nodeValue)

    companion object {
        private const val KEY_V2_VALID = "v2_valid"
        private const val FILE_PREFIX = "file_"
    }
}

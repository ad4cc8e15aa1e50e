package com.dalveren.ccms

import android.net.Uri
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.net.CcmsRequest
import com.dalveren.ccms.net.DownloadManager2
import com.dalveren.ccms.net.DownloadResultHandler
import com.dalveren.ccms.net.HttpClient
import com.dalveren.ccms.storage.CcmsSessionStorage
import com.dalveren.ccms.util.CcmsLogger
import com.dalveren.ccms.util.CcmsThreadFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The v2 sync service: pulls the modules into CcmsSessionStorage every SYNC_INTERVAL_S while
 * active, then fetches the files the pulled nodes name. A failed pull or download is tried again
 * on the next sync.
 */
internal class CcmsSyncer(
    private val config: CcmsConfig,
    private val storage: CcmsSessionStorage,
    private val downloader: DownloadManager2,
    client: HttpClient
) : DownloadManager2.DownloadResultCallback {

    private val request = CcmsRequest(config, client)

    @Volatile
    private var active = true

    private val started = AtomicBoolean(false)
    private val syncing = AtomicBoolean(false)

    /** Keys (module_node) of the jobs being fetched now, so a sync does not start them twice. */
    private val inFlight = ConcurrentHashMap.newKeySet<String>()

    private val scheduler by lazy { ScheduledThreadPoolExecutor(1, CcmsThreadFactory()) }

    /** Restores the unfinished downloads and starts the schedule; the first sync runs at once. */
    fun start() {
        if (!started.compareAndSet(false, true)) {
            return
        }
        storage.restoreDownloads()
        scheduler.scheduleWithFixedDelay({
            if (active) {
                sync()
            }
        }, 0, SYNC_INTERVAL_S, TimeUnit.SECONDS)
    }

    /** Active syncs now and on schedule; inactive skips the scheduled syncs. */
    fun setActive(active: Boolean) {
        this.active = active
        if (active) {
            config.executor.execute { sync() }
        }
    }

    /** One pull and its downloads. False when a sync was already running or the pull failed. */
    fun sync(): Boolean {
        if (!syncing.compareAndSet(false, true)) {
            return false
        }
        try {
            val result = request.pull(PATH, storage.getModules()) ?: return false
            result.deletedModules.forEach { storage.removeModule(it) }
            result.modules.forEach { storage.saveModule(it) }
            storage.markValid()
            downloadPending()
            return true
        } catch (e: Exception) {
            CcmsLogger.error("V2", e)
            return false
        } finally {
            syncing.set(false)
        }
    }

    private fun downloadPending() {
        downloader.queue.toList().forEach { job ->
            val key = downloader.buildKey(job.moduleKey, job.nodeKey)
            if (!inFlight.add(key)) {
                return@forEach
            }
            val filePath = storage.filePath(job.url)
            val oldFilePath = if (job.oldUrl.isEmpty() || job.oldUrl == job.url) "" else storage.filePath(job.oldUrl)
            val jobRef = Ref.ObjectRef<DownloadManager2.NodeDownloadInfo?>()
            jobRef.element = job
            val downloadRequest = DownloadRequest(Uri.parse(job.url))
            downloadRequest.tempFilePath = "$filePath.tmp"
            downloadRequest.callback = DownloadResultHandler(
                downloader, filePath, "$filePath.tmp", job.md5, oldFilePath, job.url, key, jobRef, downloader, this
            )
            downloader.downloader.enqueue(downloadRequest)
        }
    }

    /** 0 stores the node; 1-3 (failed, not renamed, md5 mismatch) leave the job queued; 4 is progress. */
    override fun deliverResult(code: Int, info: DownloadManager2.NodeDownloadInfo) {
        if (code == 4) {
            return
        }
        inFlight.remove(downloader.buildKey(info.moduleKey, info.nodeKey))
        if (code == 0) {
            storage.onFileDownloaded(info)
        }
    }

    companion object {
        const val PATH = "/api/v2/config/sync"
        const val SYNC_INTERVAL_S = 600L
    }
}

package com.dalveren.luban.module.storage.business

import android.os.StatFs
import com.dalveren.luban.api.storage.ImageStorageApi
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.api.storage.data.PayloadItem
import com.dalveren.luban.api.storage.data.StorageInfoListener
import com.dalveren.luban.api.storage.data.StorageSummaryInfo
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.storage.StorageUtils
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.FeatureToggles
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The disk-usage monitor that StorageModuleProvider names. Its "STORAGE" task (under the storage
 * toggle) collects once; [forceCollect] collects now: the disk's and the app's sizes, with the files
 * of [BIG_FILE_BYTES] or more and the HTTP cache folders as items, handed to the listener.
 */
class StorageModule : StorageModuleApi, Module {

    @Volatile
    private var listener: StorageInfoListener? = null

    private val httpCacheDirs = CopyOnWriteArrayList<File>()

    /** Glide's memory-cache keys are not counted. */
    override val glideMemoryCacheListener: ImageStorageApi? = null

    override fun install() {
        LLog.log(TAG, "StorageModule install")
    }

    override fun taskFactory(): TaskProvider = StorageTaskProvider(FeatureToggles.storageOn, CcmsApmConfig.storageMonitor)

    override fun setListener(listener: StorageInfoListener) {
        this.listener = listener
    }

    override fun addHttpCacheDirs(dirs: List<File>) {
        httpCacheDirs.addAllAbsent(dirs)
    }

    private fun roots(): List<File> {
        val context = AppContextHolder.appContext ?: return emptyList()
        return listOfNotNull(context.filesDir?.parentFile, context.getExternalFilesDir(null)?.parentFile)
    }

    override fun trimPath(fullPath: String): String = trimPath(fullPath, roots())

    private fun trimPath(fullPath: String, roots: List<File>): String {
        val root = roots.map { it.path }.firstOrNull { fullPath.startsWith("$it/") } ?: return fullPath
        return fullPath.substring(root.length + 1)
    }

    override fun getFolderDiskSize(folderPath: String): Long {
        val folder = File(folderPath)
        if (!folder.exists()) return -1L
        return folder.walkTopDown().filter { it.isFile }.sumOf { StorageUtils.getDiskSize(it).coerceAtLeast(0L) }
    }

    override fun forceCollect() {
        val target = listener ?: return
        val context = AppContextHolder.appContext ?: return
        try {
            val internal = context.filesDir?.parentFile
            val external = context.getExternalFilesDir(null)?.parentFile
            val internalSize = internal?.let { getFolderDiskSize(it.path) }?.coerceAtLeast(0L) ?: 0L
            val externalSize = external?.let { getFolderDiskSize(it.path) }?.coerceAtLeast(0L) ?: 0L
            val now = System.currentTimeMillis()
            val roots = listOfNotNull(internal, external)
            val bigFiles = roots.flatMap { root ->
                root.walkTopDown().filter { it.isFile && it.length() >= BIG_FILE_BYTES }.toList()
            }.map { PayloadItem(false, trimPath(it.path, roots), it.length(), StorageUtils.getDiskSize(it), now - it.lastModified()) }
            val folders = httpCacheDirs.filter { it.exists() }.map {
                PayloadItem(true, trimPath(it.path, roots), -1L, getFolderDiskSize(it.path), now - it.lastModified())
            }
            val disk = StatFs(context.filesDir.path)
            target.onStorageDataReceived(StorageSummaryInfo(
                totalDiskSize = disk.totalBytes,
                availableDiskSize = disk.availableBytes,
                appUsedDiskSize = internalSize + externalSize,
                appInternalSize = internalSize,
                appExternalSize = externalSize,
                appInstalledSize = File(context.applicationInfo.sourceDir ?: "").length(),
                fileList = bigFiles + folders
            ))
        } catch (t: Throwable) {
            LLog.error(TAG, t, "collect storage failed")
        }
    }

    private companion object {
        const val TAG = "STORAGE_Module"
        const val BIG_FILE_BYTES = 10L * 1024 * 1024
    }
}

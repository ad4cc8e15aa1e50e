package com.dalveren.luban.module.portal

import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.reporter.ReportSampler
import com.dalveren.luban.module.Module
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import java.io.File
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch

/**
 * A module whose reports are first saved as JSON files in its cache dir and sent from there: the
 * files of an earlier run by [reportAllExistsData], a new one by [reportData]. A file is deleted
 * once its report is delivered, or when it no longer parses.
 */
abstract class BaseModule : Module {

    /** The module's file cache, made on first use from [fileCacheDir]. */
    protected val fileMgr: FileCacheService by lazy { fileCacheDir() }

    /** Guards the module's report files while they are read or deleted. */
    protected val fileLock: Lock = ReentrantLock()

    abstract fun cacheDir(): FileCacheService

    internal abstract fun reporter(): ReportSampler

    abstract fun canReport(): Boolean

    abstract fun fileLock(): Lock

    abstract fun createInfo(json: String): ReportData

    abstract fun createExtraInfo(): ReportData?

    internal abstract fun extraReporter(
        eventUUID: String,
        file: File,
        appVersion: String,
        buildUuid: String,
    ): ReportSampler?

    abstract fun fileCacheDir(): FileCacheService

    abstract suspend fun reportExistsData()

    /** Sends every report file left in the cache dir, oldest first. */
    suspend fun reportAllExistsData() {
        if (!canReport()) return
        val files = cacheDir().cacheDir.listFiles()?.filter { it.isFile }?.sortedBy { it.lastModified() } ?: return
        files.forEach { reportFile(it) }
    }

    /** Sends the report saved in [file] on the IO dispatcher. */
    fun reportData(file: File?) {
        if (file == null || !canReport()) return
        AppCoroutineScopes.appScope.launch(IoDispatchers.io) { reportFile(file) }
    }

    internal suspend fun reportFile(file: File) {
        val json = fileLock().withLock { if (file.exists()) file.readText() else null } ?: return
        val info = try {
            createInfo(json)
        } catch (t: Throwable) {
            LLog.warn(TAG, "drop unreadable report ${file.name}: $t")
            fileLock().withLock { file.delete() }
            return
        }
        val delivered = try {
            reporter().sample(info)
        } catch (t: Throwable) {
            LLog.warn(TAG, "report ${file.name} failed: $t")
            false
        }
        if (delivered) {
            fileLock().withLock { file.delete() }
        }
    }

    private companion object {
        const val TAG = "BaseModule"
    }
}

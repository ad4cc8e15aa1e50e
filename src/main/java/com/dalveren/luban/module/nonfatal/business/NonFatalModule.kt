package com.dalveren.luban.module.nonfatal.business

import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.filecache.extension.createCacheFile
import com.dalveren.luban.base.filecache.extension.ensureExists
import com.dalveren.luban.base.filecache.service.FileCacheDir
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CacheStrategies
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.reporter.ReportSampler
import com.dalveren.luban.module.javacrash.data.JavaCrashInfo
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.portal.BaseModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.HttpReporter
import com.dalveren.luban.toggle.FeatureToggles
import java.io.File
import java.util.concurrent.locks.Lock
import kotlin.concurrent.withLock

/**
 * The non-fatal error monitor: while its "NON_FATAL" task runs (under the monitor's toggle), each
 * reported exception is saved as a "non_fatal" report file, with its extras, report type and critical
 * issue id as tags and, when the task's attributes are sampled, every thread's stack; then sent.
 */
class NonFatalModule : BaseModule(), NonFatalModuleApi {

    override fun taskFactory(): TaskProvider = NonFatalTaskProvider(FeatureToggles.toggle, CcmsApmConfig.bugsnagMonitor)

    override fun cacheDir(): FileCacheDir = fileMgr

    override fun reporter(): ReportSampler = HttpReporter.instance

    override fun canReport(): Boolean = true

    override fun fileLock(): Lock = fileLock

    override fun createInfo(json: String): ReportData = JavaCrashInfo(json, "NON_FATAL")

    override fun createExtraInfo(): ReportData? = null

    override fun extraReporter(eventUUID: String, file: File, appVersion: String, buildUuid: String): ReportSampler? = null

    override fun fileCacheDir(): FileCacheDir =
        FileCacheService.getCacheDir(FILE_DIR, CacheStrategies.defaultStrategy()).also { it.rootDir.ensureExists() }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    override fun install() {
        LLog.log(TAG, "NonFatalModule install")
    }

    override fun report(
        throwable: Throwable,
        reportType: NonFatalModuleApi.ReportType,
        extra: Map<String, String>,
        criticalNonFatalIssueId: String?
    ) {
        val property = ModuleManager.getTask("NON_FATAL")?.property ?: return
        if (!ReportSampler.policy.shouldReport(property)) return
        val tags = extra + ("report_type" to reportType.name) + (criticalNonFatalIssueId?.let { mapOf("critical_issue_id" to it) } ?: emptyMap())
        try {
            val json = JavaCrashInfo.toJson(FILE_DIR, Thread.currentThread(), throwable, tags, property.randomSampling) ?: return
            val file = cacheDir().createCacheFile(FILE_DIR, "json")
            fileLock.withLock { file.writeText(json) }
            reportData(file)
        } catch (t: Throwable) {
            LLog.error(TAG, t, "save non-fatal failed")
        }
    }

    private companion object {
        const val TAG = "NON_FATAL_Module"
        const val FILE_DIR = "non_fatal"
    }
}

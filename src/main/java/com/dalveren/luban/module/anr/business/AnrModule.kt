package com.dalveren.luban.module.anr.business

import android.os.HandlerThread
import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.base.filecache.extension.createCacheFile
import com.dalveren.luban.base.filecache.extension.ensureExists
import com.dalveren.luban.base.filecache.service.FileCacheDir
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CacheStrategies
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.portal.PortalInfo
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
 * The ANR monitor that AnrModuleFetcher registers by name: its "ANR" task (AnrModuleTask) runs under
 * the ANR toggle with the crash monitor's config, and [dumpAnrTrace] writes every thread's stack.
 * As the ANR watch's [AnrStackChecker] it saves each ANR it is handed as an "anr" report and sends it.
 */
class AnrModule : BaseModule(), AnrModuleApi, AnrStackChecker {

    override fun install() {
        LLog.log(TAG, "AnrModule install")
    }

    override fun taskFactory(): TaskProvider = AnrModuleTask(FeatureToggles.anrOn, CcmsApmConfig.bugsnagMonitor)

    override fun cacheDir(): FileCacheDir = fileMgr

    override fun reporter(): ReportSampler = HttpReporter.instance

    override fun canReport(): Boolean = true

    override fun fileLock(): Lock = fileLock

    override fun createInfo(json: String): ReportData = JavaCrashInfo(json, "ANR")

    override fun createExtraInfo(): ReportData? = null

    override fun extraReporter(eventUUID: String, file: File, appVersion: String, buildUuid: String): ReportSampler? = null

    override fun fileCacheDir(): FileCacheDir =
        FileCacheService.getCacheDir(FILE_DIR, CacheStrategies.defaultStrategy()).also { it.rootDir.ensureExists() }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    private val worker by lazy { AnrMonitorThreadProvider() as HandlerThread }

    override fun getWorkerThread(): HandlerThread = worker

    /**
     * Saves the ANR caught at [stackTrace] (event [key]) as an "anr" report of the app, device and user
     * and sends it; false while the ANR task is not running, when not sampled or not written.
     */
    override fun report(stackTrace: List<PortalInfo.StacktraceElement>?, key: String?, message: String?, flag: Boolean, extra: String?): Boolean {
        val task = ModuleManager.getTask("ANR") ?: return false
        if (!ReportSampler.policy.shouldReport(task.property)) return false
        return try {
            val info = AnrBusinessHelper.createPortalInfo(stackTrace, key.orEmpty(), message, 0).apply {
                items!![0].apply { type = FILE_DIR; commonInfo!!.setPointId(CommonInfo.PointId.AndroidANR) }
                pages!![0].error = PortalInfo.ErrorInfo("ANR", message, stackTrace)
            }
            val json = GsonHelper.toJson(info) ?: return false
            val file = cacheDir().createCacheFile(FILE_DIR, "json")
            fileLock.withLock { file.writeText(json) }
            reportData(file)
            true
        } catch (t: Throwable) {
            LLog.error(TAG, t, "save anr report failed")
            false
        }
    }

    /** Writes the threads' stacks, main thread first, to "<tracePath><suffix>"; null without a path or on failure. */
    override fun dumpAnrTrace(tracePath: String?, suffix: String): String? {
        tracePath ?: return null
        val text = StringBuilder()
        Thread.getAllStackTraces().entries
            .sortedBy { if (it.key.name == "main" || it.key.id == 1L) 0 else 1 }
            .forEach { (thread, stack) ->
                text.append('"').append(thread.name).append("\" tid=").append(thread.id).append(' ').append(thread.state).append('\n')
                stack.forEach { text.append("  at ").append(it).append('\n') }
                text.append('\n')
            }
        return try {
            File(tracePath + suffix).apply { writeText(text.toString()) }.path
        } catch (t: Throwable) {
            LLog.error(TAG, t, "dump anr trace failed")
            null
        }
    }

    private companion object {
        const val TAG = "ANR_Module"
        const val FILE_DIR = "anr"
    }
}

package com.dalveren.luban.module.javacrash.business

import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.base.filecache.extension.createCacheFile
import com.dalveren.luban.base.filecache.extension.ensureExists
import com.dalveren.luban.base.filecache.service.FileCacheDir
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CacheStrategies
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.reporter.ReportSampler
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.javacrash.data.JavaCrashInfo
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.portal.BaseModule
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.HttpReporter
import com.dalveren.luban.toggle.FeatureToggles
import java.io.File
import java.util.concurrent.locks.Lock
import kotlin.concurrent.withLock

/**
 * The Java crash monitor: its "JAVA_CRASH" task (under the Java crash toggle, sampled at the crash
 * config's Java rate) saves each uncaught exception as a report file, sent at the next start; an
 * exception that a crash protection caught is saved and sent at once.
 */
class JavaCrashModule : BaseModule(), JavaCrashModuleApi {

    override fun taskFactory(): TaskProvider = object : TaskProvider {
        override val property = TaskProperty("JAVA_CRASH", 1, CcmsApmConfig.bugsnagMonitor ?: CcmsApmConfig.BugsnagMonitor(),
            FeatureToggles.javaCrashToggle, sampleEnabled = true)

        override fun createTask(): MonitorTask = JavaCrashTask(property, this@JavaCrashModule)
    }

    override fun cacheDir(): FileCacheDir = fileMgr

    override fun reporter(): ReportSampler = HttpReporter.instance

    override fun canReport(): Boolean = true

    override fun fileLock(): Lock = fileLock

    override fun createInfo(json: String): ReportData = JavaCrashInfo(json, "JAVA_CRASH")

    override fun createExtraInfo(): ReportData? = null

    override fun extraReporter(eventUUID: String, file: File, appVersion: String, buildUuid: String): ReportSampler? = null

    override fun fileCacheDir(): FileCacheDir =
        FileCacheService.getCacheDir(FILE_DIR, CacheStrategies.defaultStrategy()).also { it.rootDir.ensureExists() }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    override fun install() {
        LLog.log(TAG, "JavaCrashModule install")
    }

    /** Saves [e] thrown on [thread] as a "java_crash" report file; null when not sampled or not written. */
    internal fun record(thread: Thread, e: Throwable, tags: Map<String, String>, property: TaskProperty): File? = try {
        if (!ReportSampler.policy.shouldReport(property)) {
            null
        } else {
            val json = JavaCrashInfo.toJson(FILE_DIR, thread, e, tags, !FeatureToggles.javaCrashDisableDumpAllThread)
            json?.let { cacheDir().createCacheFile(FILE_DIR, "json").also { file -> fileLock.withLock { file.writeText(it) } } }
        }
    } catch (t: Throwable) {
        LLog.error(TAG, t, "save java crash failed")
        null
    }

    override fun reportProtectedException(e: Throwable) {
        val task = ModuleManager.getTask("JAVA_CRASH") ?: return
        reportData(record(Thread.currentThread(), e, mapOf("protected" to "true"), task.property))
    }

    /** Finishes the live activities between the bottom one and the top one. */
    override fun finishMiddleActivity() {
        val middle = synchronized(PageUtils) { PageUtils.activityStack.drop(1).dropLast(1).mapNotNull { it.activity?.get() } }
        middle.forEach { if (!it.isFinishing) it.finish() }
    }

    private companion object {
        const val TAG = "JAVA_CRASH_Module"
        const val FILE_DIR = "java_crash"
    }
}

/*
 * Routes ANR notifications, message queue dump requests and the early start of input ANR
 * protection to the looper collector and touch monitor objects. onAnrDetected and dumpMessageQueue
 * both check the looper feature toggle and then a null path before handing work to
 * LooperDataCollector, and they catch and log any Throwable so their callers get no exception. The
 * module also supplies a task factory, a cache directory and one lock that is returned on every
 * fileLock call.
 */
package com.dalveren.luban.module.looper.business

import android.app.Application
import com.dalveren.luban.api.looper.LooperModuleApi
import com.dalveren.luban.base.filecache.extension.ensureDir
import com.dalveren.luban.base.filecache.service.FileCacheDir
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategies
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.looper.business.monitor.TouchEventMonitor
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.FeatureToggles
import java.io.File
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class LooperModule : LooperModuleApi, Module {

    override fun install() {
        LLog.i(TAG, "LooperModule install")
    }

    override fun onAnrDetected(
        anrFilePath: String?,
        time: Long,
    ) {
        try {
            LLog.i(TAG, "onAnrDetected, anrFilePath: $anrFilePath, toggle: ${FeatureToggles.looperToggle}")

            // The toggle is read on each call, so switching it affects the next ANR without
            // reinstalling the module.
            if (FeatureToggles.looperToggle.not()) {
                LLog.i(TAG, "onAnrDetected, looperMonitorOn toggle off")
                return
            }
            // Collection stops only when the environment is neither debug nor initialized; either
            // flag being true lets it continue.
            if (AppContextHolder.isDebugEnv.not() && AppContextHolder.isInitialized.not()) {
                LLog.i(TAG, "onAnrDetected, collect data only work in debug env")
                return
            }
            anrFilePath ?: run {
                LLog.e(TAG, "onAnrDetected, anrFilePath is null!")
                return
            }
            LLog.i("LOOPER_DataCollector", "DataCollector::onAnrDetected, anrFilePath: $anrFilePath")
            // The detection time goes into the callback, so the collected data can be tied to the
            // moment the ANR was reported.
            LooperDataCollector.collect("anr", anrFilePath, AnrDataCallback(time))
        } catch (e: Throwable) {
            LLog.e(TAG, "onAnrDetected, err: $e")
        }
    }

    /**
     * Any Throwable from the monitor is reported as not listening (false) rather than passed to
     * the caller.
     */
    override fun isListeningToFd(fd: Boolean): Boolean {
        return try {
            TouchEventMonitor.isListeningToFd(fd)
        } catch (err: Throwable) {
            LLog.e(TAG, "isListeningToFd, err: $err")
            false
        }
    }

    override fun startInputAnrProtectV3Early(
        application: Application,
        looperModuleOn: Boolean,
        apiVersion: Long,
        enableInputMethod: Boolean,
        preLoopTimeoutMillis: Long,
        nextMessageTimeLimitMillis: Long,
        loopDiffTimeLimitMillis: Long,
        enableSilentMode: Boolean,
        enable360: Boolean,
        enableInputMethodTimeline: Boolean,
        enableInputMonitor: Boolean,
        enableApplicationInfoMonitor: Boolean,
        sampledOfAnrNewMethod: Int,
        noStartDelay: Boolean,
        enableAnrDetectedOptimize: Boolean,
        isLaunchFilterV2On: Boolean,
    ) {
        // This method has no try block, so an exception thrown while starting the monitor reaches
        // the caller.
        if (looperModuleOn) {
            LLog.i(TAG, "start early input v3 protector")
            TouchEventMonitor.startInputAnrProtect(
                application,
                apiVersion,
                enableInputMethod,
                preLoopTimeoutMillis,
                nextMessageTimeLimitMillis,
                loopDiffTimeLimitMillis,
                enableSilentMode,
                enable360,
                enableInputMethodTimeline,
                enableInputMonitor,
                enableApplicationInfoMonitor,
                sampledOfAnrNewMethod,
                noStartDelay,
                enableAnrDetectedOptimize,
                isLaunchFilterV2On,
            )
        } else {
            LLog.i(TAG, "do not start early input v3 protector")
        }
    }

    override fun dumpMessageQueue(
        filePath: String?,
        isDump: Boolean,
        suffix: String,
        scene: Long,
    ) {
        try {
            if (FeatureToggles.looperToggle.not()) {
                LLog.i(TAG, "dumpMessageQueue, looperMonitorOn toggle off")
                return
            }
            filePath ?: run {
                LLog.e(TAG, "dumpMessageQueue, filePath is null!")
                return
            }
            LLog.i(TAG, "dumpMessageQueue")
            // The request is reported before the dump runs, so it is tracked even if the dump
            // later throws.
            EventTracker.reportRequestDumpMessage(scene)
            LooperDataCollector.dumpMessageQueue(File(filePath), isDump, suffix, scene)
            LLog.i(TAG, "dumpMessageQueue end")
        } catch (e: Throwable) {
            LLog.e(TAG, "dumpMessageQueue, err: $e")
        }
    }

    /**
     * Returns null instead of a list; the single provider comes from taskFactory.
     */
    override fun taskFactories(): List<TaskProvider>? = null

    /**
     * A new factory is built on each call from the toggle and remote config values current at that
     * moment.
     */
    override fun taskFactory(): TaskProvider = LooperTaskFactory(FeatureToggles.looperToggle, CcmsApmConfig.looperMonitor)

    /**
     * Each call creates a new cache handle and makes sure its directory exists before returning
     * it.
     */
    override fun cacheDir(): FileCacheDir =
        FileCacheService
            .create("anr_block_data", FileCacheStrategies.defaultStrategy())
            .also {
                it.dir().ensureDir()
            }

    /**
     * Created lazily on first use, then kept for the life of this module instance, so every
     * fileLock caller locks the same object.
     */
    private val lock by LazyUtils.create { ReentrantLock() }

    override fun fileLock(): Lock {
        return lock
    }

    companion object {
        private const val TAG = "LOOPER_Module"
    }
}

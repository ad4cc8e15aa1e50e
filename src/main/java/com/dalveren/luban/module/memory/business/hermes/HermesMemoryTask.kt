/*
 * Samples Hermes heap usage, and can force Hermes garbage collection, whenever an Activity
 * resumes, for React Native and DRE pages alike. run() copies the HermesMemory config into
 * companion fields and draws the two sampling decisions once. onActivityResumed then reads those
 * fields and the last-run timestamps to decide what to schedule. Heap reads run on the engine's
 * own thread, either the React JS queue or the DRE executor, and hand the map to a report wrapper
 * launched in appScope, which calls reportHeapInfo to send it through PbReporter. All settings and
 * timestamps live in the companion, so every instance shares them, and before run() the defaults
 * keep every branch off.
 */
package com.dalveren.luban.module.memory.business.hermes

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.facebook.react.bridge.ReactContext
import com.google.firebase.perf.config.SamplingRandom
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.extra.HermesHeapUtils
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.memory.data.hermes.HermesInfo
import com.dalveren.luban.module.memory.data.hermes.HermesPbInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.threads.AppCoroutineScopes.appScope
import com.dalveren.luban.threads.IoDispatchers.dispatcher
import com.dalveren.luban.toggle.FeatureToggles
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This is the Hermes Memory Report Task
 *
 * This task enables the following functions:
 * 1. Detects each Activity resume, and get an report for Heap information
 */
class HermesMemoryTask(property: TaskProperty) : BaseTask(property), ActivityLifecycleListener {

    companion object {
        private const val TAG = "HERMES_MEMORY_Task"

        /**
         * Minimum gap, in uptime milliseconds, between forced collections; run() overwrites it
         * from config.
         */
        private var forceGcInterval: Long = 60 * 1000L
        private var enableHermesGc: Boolean = false
        private var enableDreHermesGc: Boolean = false
        /**
         * Shared by both the React and the DRE forced-GC branches, so a collection on one kind of
         * page holds off the other until forceGcInterval has passed.
         */
        private var lastForceGcTime = 0L

        private var sampleHeapInfo: Boolean = false
        private var sampleDreHeapInfo: Boolean = false
        /**
         * Wait, in milliseconds, applied inside the coroutine before a forced GC or a DRE heap
         * read; the React heap read does not wait.
         */
        private var gcDelayTime: Long = 3 * 1000L
        private var heapInfoInterval: Long = 60 * 1000L
        /**
         * Starts at 0, so the first resume passes the check once uptime exceeds heapInfoInterval;
         * for example, uptime 90000 minus 0 is above 60000.
         */
        private var lastHeapInfoTime = 0L
        private var lastDreHeapInfoTime = 0L

        /**
         * Builds a HermesInfo from the activity's page tag and the heap map, which may be null,
         * and reports it with the owning task's report config; runCatching swallows any exception,
         * including one from reporting.
         */
        internal fun reportHeapInfo(
            task: HermesMemoryTask,
            memoryMap: Map<String, Long>?,
            activity: Activity
        ) {
            runCatching {
                val hermesInfo = HermesInfo()
                // The page-tag source is chosen by the feature toggle on each report, not cached.
                hermesInfo.pageId = if (FeatureToggles.useActivePageInfo) {
                    ActivePageInfo
                        .getPageTag(activity)
                } else {
                    PageUtils.getPageTag(activity)
                }
                hermesInfo.entryActivityMemory = memoryMap
                PbReporter.report(
                    HermesPbInfo(hermesInfo),
                    task.property.reportConfig
                )
            }
        }
    }

    override fun run() {
        LLog.i(TAG, "hermes memory report run: $property")
        // The as-cast throws ClassCastException if the task carries a different config type, and
        // it throws before any field is assigned.
        val memoryConfig = property.config as CcmsApmConfig.HermesMemory
        forceGcInterval = memoryConfig.forceHermesGCInterval
        enableHermesGc = memoryConfig.enableHermesGc
        enableDreHermesGc = memoryConfig.enableDreHermesGc

        // a rate of 100 or more always samples, otherwise a random draw below 100 must fall under the rate
        memoryConfig.heapInfoSampleRate.let {
            // Drawn once per run(): with a rate of 30, a draw of 29 samples and 30 does not, and
            // the result then holds for every later resume; a rate of 0 or below never samples.
            sampleHeapInfo =
                if (it >= 100 || (it > 0 && SamplingRandom.nextInt(100) < it)) true else false
        }
        memoryConfig.dreHeapInfoSampleRate.let {
            sampleDreHeapInfo =
                if (it >= 100 || (it > 0 && SamplingRandom.nextInt(100) < it)) true else false
        }
        gcDelayTime = memoryConfig.delayRunningTime
        heapInfoInterval = memoryConfig.heapInfoInterval
    }

    /**
     * Called on the JS queue thread; the return inside the inline runCatching yields the map, and
     * any exception becomes null, logged only in debug mode.
     */
    internal fun getHeapInfo(context: ReactContext): Map<String, Long>? {
        runCatching {
            return HermesHeapUtils.getHermesHeapInfo(context, false)
        }.getOrElse {
            if (LLog.debugMode) {
                LLog.i(TAG, "getHeapInfo, err: ${it.message}")
            }
            return null
        }
    }

    /**
     * Same contract as getHeapInfo but for DRE pages; it also returns null when no appInfoCallback
     * is registered.
     */
    private fun getDreHeapInfo(activity: Activity): Map<String, Long>? {
        runCatching {
            return AppInfoHolder.appInfoCallback?.getDreHermesHeapInfo(activity, false)
        }.getOrElse {
            if (LLog.debugMode) {
                LLog.i(TAG, "getDreHeapInfo, err: ${it.message}")
            }
            return null
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Runs four independent checks: React heap sample, DRE heap sample, React forced GC and DRE
     * forced GC; the outer runCatching drops any synchronous failure, so lifecycle dispatch never
     * sees it.
     */
    override fun onActivityResumed(activity: Activity) {
        runCatching {
            // Example: with heapInfoInterval 60000 and the last sample at uptime 50000, a resume
            // at 100000 gives 50000 and is skipped, while one at 111000 proceeds.
            if (sampleHeapInfo && SystemClock.uptimeMillis() - lastHeapInfoTime > heapInfoInterval) {
                AppInfoHolder.appInfoCallback?.let { appInfoCallback ->
                    if (appInfoCallback.isReactActivity(activity)) {
                        runCatching {
                            AppInfoHolder.appInfoCallback?.getReactContext(activity)?.apply {
                                // the heap is read on the JS thread, the report is sent from the coroutine scope
                                runOnJSQueueThread {
                                    val memoryMap = getHeapInfo(this)
                                    appScope.launch(dispatcher) {
                                        RnHeapInfoReportCoroutine(this@HermesMemoryTask, memoryMap, activity).invoke()
                                    }
                                }
                            }
                        }
                        // Stamped right after the work is queued, even when no ReactContext was
                        // found or the inner call failed, so the interval starts either way.
                        lastHeapInfoTime = SystemClock.uptimeMillis()
                    }
                }
            }

            if (sampleDreHeapInfo && SystemClock.uptimeMillis() - lastDreHeapInfoTime > heapInfoInterval) {
                AppInfoHolder.appInfoCallback?.let { appInfoCallback ->
                    if (appInfoCallback.isDreActivity(activity)) {
                        // The delay, the heap read hand-off and the timestamp all happen in this
                        // coroutine, so lastDreHeapInfoTime changes only after gcDelayTime has
                        // elapsed.
                        appScope.launch(dispatcher) {
                            delay(gcDelayTime)
                            runCatching {
                                // the heap is read on the DRE engine thread, the report is sent from the coroutine scope
                                AppInfoHolder.appInfoCallback?.getDreEngineExecutor(activity)?.execute {
                                    val memoryMap = getDreHeapInfo(activity)
                                    appScope.launch(dispatcher) {
                                        DreHeapInfoReportCoroutine(this@HermesMemoryTask, memoryMap, activity).invoke()
                                    }
                                }
                            }
                            lastDreHeapInfoTime = SystemClock.uptimeMillis()
                        }
                    }
                }
            }

            if (enableHermesGc) {
                AppInfoHolder.appInfoCallback?.let { appInfoCallback ->
                    if (appInfoCallback.isReactActivity(activity)) {
                        // Checked at resume, but lastForceGcTime is stamped only when the delayed
                        // coroutine runs.
                        if (SystemClock.uptimeMillis() - lastForceGcTime > forceGcInterval) {
                            appScope.launch(dispatcher) {
                                delay(gcDelayTime)
                                runCatching {
                                    AppInfoHolder.appInfoCallback?.getReactContext(activity)?.apply {
                                        runOnJSQueueThread {
                                            // Called with true and its result discarded; this
                                            // branch sends no report.
                                            HermesHeapUtils.getHermesHeapInfo(this, true)
                                        }
                                    }
                                }.getOrElse {
                                    if (LLog.debugMode) {
                                        LLog.i(TAG, "forceHermesGC err: ${it.message}")
                                    }
                                }
                                lastForceGcTime = SystemClock.uptimeMillis()
                            }
                        }
                    }
                }
            }

            if (enableDreHermesGc) {
                AppInfoHolder.appInfoCallback?.let { appInfoCallback ->
                    if (appInfoCallback.isDreActivity(activity)) {
                        // Compares against the same lastForceGcTime as the React branch above.
                        if (SystemClock.uptimeMillis() - lastForceGcTime > forceGcInterval) {
                            appScope.launch(dispatcher) {
                                delay(gcDelayTime)
                                runCatching {
                                    AppInfoHolder.appInfoCallback?.getDreEngineExecutor(activity)?.execute {
                                        AppInfoHolder.appInfoCallback?.getDreHermesHeapInfo(activity, true)
                                    }
                                }.getOrElse {
                                    if (LLog.debugMode) {
                                        LLog.i(TAG, "forceDreHermesGC err: ${it.message}")
                                    }
                                }
                                lastForceGcTime = SystemClock.uptimeMillis()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Delegates to ActivityLifecycleListener's default implementation; the other lifecycle
        // callbacks here do nothing.
        super<ActivityLifecycleListener>.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}

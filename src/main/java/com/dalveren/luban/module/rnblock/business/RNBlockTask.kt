/*
 * Watches the JavaScript queue thread of React Native pages for long stalls and reports each
 * qualifying stall as custom event 9083 carrying a JS frame graph dump. run() decides once whether
 * this task is sampled and loads the thresholds from the RNBlockMonitor config. Afterwards
 * activity resume and pause callbacks, posted through FpsMonitor, start and stop one BlockDetector
 * per ReactContext. Detected stalls flow back into reportBlock, which throttles them, dumps the
 * graph and hands the result to reportEvent. Per-page counters live in this instance and are reset
 * whenever a detector is stopped.
 */
package com.dalveren.luban.module.rnblock.business

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.google.firebase.perf.config.SamplingRandom
import com.dalveren.luban.api.custom.CustomEvent
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.jsframegraph.JSFrameGraphModuleApi
import com.dalveren.luban.api.jsframegraph.JSFrameGraphType
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.block.BlockDetector
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.ErrorReporter
import com.dalveren.monitor.trace.TraceLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Is created from a TaskProperty whose toggle, forced-sampling flag and config drive run();
 * lifecycle callbacks only act after run() has set sampled.
 */
internal class RNBlockTask(
    property: TaskProperty
) : BaseTask(property), ActivityLifecycleListener {

    private val tag = "RN_BLOCK_Task"

    /**
     * Is written only by run(); while false, the resume and pause callbacks post nothing, so no
     * detector is ever created.
     */
    private var sampled = false
    /**
     * Holds the stall limit per page, and the running count of stalls since the last stopDetector;
     * reaching the limit stops detection for that page.
     */
    private var maxPageBlockCount = 0
    private var pageBlockCount = 0
    private var blockThreshold = 0L
    /**
     * Holds the throttling window and the end time of the most recent stall; lastBlockTime 0 lets
     * the first stall through once its end time exceeds the window.
     */
    private var blockReportInterval = 0L
    private var lastBlockTime = 0L
    private var goForwardTime = 0L

    /**
     * Maps a ReactContext's hashCode to its detector, so a second resume of the same context does
     * not start a second detector.
     */
    private val detectors = ConcurrentHashMap<Int, RNBlockDetector>()

    /**
     * Held weakly so the task does not keep the Activity alive; startDetector and stopDetector
     * both resolve the ReactContext through it.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Is called by a BlockDetector for each stall it sees; the count rises even when the stall is
     * throttled or no thread is known.
     */
    private suspend fun reportBlock(beginTime: Long, endTime: Long, reactContext: ReactContext, thread: Thread?) {
        pageBlockCount++
        if (LLog.debugEnabled) {
            LLog.debug(tag, "page block count: $pageBlockCount")
        }
        if (thread != null) {
            runCatching {
                // Blocks within the report interval of the previous one are not reported again
                if (endTime - blockReportInterval <= lastBlockTime) {
                    if (LLog.debugEnabled) {
                        LLog.debug(tag, "it has not been more than ${blockReportInterval}ms since the last block.")
                    }
                    return@runCatching
                }
                val info = CommonInfo()
                // Resolves the module from SpearLoader first and only then from the registered
                // provider; in debug mode a missing provider throws, which runCatching turns into
                // a log entry and an ErrorReporter report.
                var api: JSFrameGraphModuleApi? = try {
                    SpearLoader.load(JSFrameGraphModuleApi::class.java)
                } catch (e: Throwable) {
                    null
                }
                // Fall back to the registered provider when the module is not loaded
                if (api == null) {
                    if (AppContextHolder.debugMode) {
                        api = SpearRegistry.providers[JSFrameGraphModuleApi::class.java]?.invoke() as? JSFrameGraphModuleApi
                            ?: throw RuntimeException(
                                "get " + JSFrameGraphModuleApi::class.java.name
                                        + " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                            )
                    } else {
                        api = try {
                            SpearRegistry.providers[JSFrameGraphModuleApi::class.java]?.invoke() as? JSFrameGraphModuleApi
                        } catch (e: Throwable) {
                            null
                        }
                    }
                }
                // A null api, which is possible outside debug mode, leaves result null, so nothing
                // is reported for this stall.
                val result = api?.dump(
                    reactContext,
                    thread,
                    JSFrameGraphType.BLOCK,
                    info.eventUUID,
                    beginTime,
                    endTime,
                    goForwardTime,
                    info
                )
                // Only a dump whose first value is above zero produces an event; the event carries
                // the configured threshold as blockTime rather than the measured end minus begin.
                if (result != null && result.first > 0L) {
                    reportEvent { event ->
                        event.commonInfo = info
                        event.blockTime = blockThreshold
                        event.endTime = endTime
                        event.frameGraphResult = result
                    }
                }
                if (LLog.debugEnabled) {
                    LLog.debug(
                        tag,
                        "block time is ${blockThreshold}ms, beginTime: $beginTime, endTime: $endTime, cost:${endTime - beginTime} report result of js frame graph: $result"
                    )
                }
            }.onFailure {
                LLog.exception(tag, it, "report js frame graph failed!")
                ErrorReporter.report(it)
            }
        }
        // Runs for skipped stalls too, so stalls that keep arriving closer together than the
        // window stay suppressed until a gap longer than the window appears.
        lastBlockTime = endTime
        // With the default limit of 0, the first stall already makes pageBlockCount 1, which meets
        // the limit and stops detection.
        if (pageBlockCount >= maxPageBlockCount) {
            if (LLog.debugEnabled) {
                LLog.debug(
                    tag,
                    "the rn block page count threshold $pageBlockCount is exceeded, the page may be severely block. Stop monitoring for rn block and rapid collection of JS stacks."
                )
            }
            // Stops the detector of the context behind activityRef, which also resets
            // pageBlockCount and lastBlockTime.
            stopDetector()
            if (thread != null) {
                // This lookup is outside runCatching, so a debug-mode missing provider throws out
                // of reportBlock to its caller.
                var api: JSFrameGraphModuleApi? = try {
                    SpearLoader.load(JSFrameGraphModuleApi::class.java)
                } catch (e: Throwable) {
                    null
                }
                if (api == null) {
                    if (AppContextHolder.debugMode) {
                        api = SpearRegistry.providers[JSFrameGraphModuleApi::class.java]?.invoke() as? JSFrameGraphModuleApi
                            ?: throw RuntimeException(
                                "get " + JSFrameGraphModuleApi::class.java.name
                                        + " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                            )
                    } else {
                        api = try {
                            SpearRegistry.providers[JSFrameGraphModuleApi::class.java]?.invoke() as? JSFrameGraphModuleApi
                        } catch (e: Throwable) {
                            null
                        }
                    }
                }
                api?.suspendJSFrameGraph(thread)
            }
        }
    }

    /**
     * Creates event 9083 through the custom module, lets the caller fill its fields, and then
     * reports it; any failure is only logged here and is not passed to ErrorReporter.
     */
    private fun reportEvent(block: (CustomEvent) -> Unit) {
        runCatching {
            var api: CustomModuleApi? = try {
                SpearLoader.load(CustomModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
            if (api == null) {
                if (AppContextHolder.debugMode) {
                    api = SpearRegistry.providers[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
                        ?: throw RuntimeException(
                            "get " + CustomModuleApi::class.java.name
                                    + " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                } else {
                    api = try {
                        SpearRegistry.providers[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            val event = api?.newEvent(9083)
            if (event != null) {
                block(event)
                event.report()
            } else {
                LLog.warn(tag, "Fail to Create RNBlockEvent(9083).")
            }
        }.onFailure {
            LLog.error(tag, it)
        }
    }

    /**
     * Decides sampling and reads the config; every return path closes the trace opened on the main
     * thread.
     */
    override fun run() {
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (onMainThread) {
            TraceLogger.start("run", "com/dalveren/luban/module/rnblock/business/RNBlockTask", "runnable")
        }
        val toggleOn = property.toggleOn
        val sampleRate = if (property.forceSample) 100 else sampleRate
        // A rate of 100 or more always samples and 0 never does; with 30, nextInt(100) yields 0 to
        // 99 and samples on the 30 values below 30.
        sampled = toggleOn && (sampleRate >= 100 || (sampleRate > 0 && SamplingRandom.nextInt(100) < sampleRate))
        if (!sampled) {
            LLog.debug(
                tag,
                "RNBlockTask drop RN_BLOCK_Task info, toggleOn $toggleOn, sample rate $sampleRate"
            )
            if (onMainThread) {
                TraceLogger.end("run", "com/dalveren/luban/module/rnblock/business/RNBlockTask", "runnable")
            }
            return
        }
        LLog.debug(tag, "RNBlockTask run install, config:$sampleRate")

        // A missing or differently typed config falls back to a limit of 0, a 1000 ms threshold, a
        // 10000 ms window and 1000 ms of goForwardTime.
        val config = property.config as? CcmsApmConfig.RNBlockMonitor
        maxPageBlockCount = config?.maxPageBlockCount ?: 0
        blockThreshold = config?.blockThreshold ?: 1000L
        blockReportInterval = config?.blockReportInterval ?: 10000L
        goForwardTime = config?.goForwardTime ?: 1000L
        if (onMainThread) {
            TraceLogger.end("run", "com/dalveren/luban/module/rnblock/business/RNBlockTask", "runnable")
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    /**
     * Records the resumed activity and starts its detector on the FpsMonitor side, so it is the
     * last resumed activity that later stops are matched against.
     */
    override fun onActivityResumed(activity: Activity) {
        if (sampled) {
            FpsMonitor.post(Runnable {
                TraceLogger.start("run", "com/dalveren/luban/module/rnblock/business/RNBlockTask", "runnable")
                activityRef = WeakReference(activity)
                startDetector()
                TraceLogger.end("run", "com/dalveren/luban/module/rnblock/business/RNBlockTask", "runnable")
            })
        }
    }

    /**
     * Stops the detector of the activity last stored by a resume; the paused activity argument
     * itself is not consulted.
     */
    override fun onActivityPaused(activity: Activity) {
        if (sampled) {
            FpsMonitor.post(Runnable {
                TraceLogger.start("run", "com/dalveren/luban/module/rnblock/business/RNBlockTask", "runnable")
                stopDetector()
                TraceLogger.end("run", "com/dalveren/luban/module/rnblock/business/RNBlockTask", "runnable")
            })
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        super.onActivitySaveInstanceState(activity, bundle)
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * Does nothing when the activity is gone, when no ReactContext is returned for it, or when
     * that context already has a detector.
     */
    fun startDetector() {
        try {
            activityRef?.get()?.let {
                val reactContext = AppInfoHolder.callback?.getReactContext(it)
                // Uses the context's hashCode as the map key; 0 only occurs with a null context,
                // which the next check excludes.
                val reactContextId = reactContext?.hashCode() ?: 0
                if (reactContext != null && !detectors.containsKey(reactContextId)) {
                    if (LLog.debugEnabled) {
                        LLog.debug(tag, "startRNBlockDetector")
                    }
                    // Passes the JS queue's looper thread, which is null when the queue is not a
                    // MessageQueueThreadImpl; the last lambda lets the detector check that the
                    // catalyst instance is still active.
                    val detector = BlockDetector(
                        blockThreshold,
                        (((reactContext.catalystInstance?.reactQueueConfiguration?.jsQueueThread) as? MessageQueueThreadImpl)?.looper?.thread),
                        { beginTime, endTime, thread -> reportBlock(beginTime, endTime, reactContext, thread) },
                        { reactContext.hasActiveCatalystInstance() }
                    )
                    detectors[reactContextId] = RNBlockDetector(detector)
                }
            }
        } catch (e: Throwable) {
            LLog.exception(tag, e, "error")
        }
    }

    /**
     * Matches by the same hashCode key; marking the detector as not running before removing it is
     * what ends its monitoring.
     */
    private fun stopDetector() {
        try {
            activityRef?.get()?.let {
                val reactContext = AppInfoHolder.callback?.getReactContext(it)
                val reactContextId = reactContext?.hashCode() ?: 0
                if (reactContext != null && detectors.containsKey(reactContextId)) {
                    if (LLog.debugEnabled) {
                        LLog.debug(tag, "stopRNBlockDetector")
                    }
                    detectors[reactContextId]?.running = false
                    detectors.remove(reactContextId)
                    pageBlockCount = 0
                    lastBlockTime = 0
                }
            }
        } catch (e: Throwable) {
            LLog.exception(tag, e, "error")
        }
    }

}

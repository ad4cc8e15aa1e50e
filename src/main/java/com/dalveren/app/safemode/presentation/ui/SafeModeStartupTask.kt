/*
 * One Runnable class chooses its work from the taskType given at construction, and the companion
 * holds one shared instance for each of the three ids. Type 0 tells SafeModeHelper the app
 * restarted. Type 1 reports the device's fold state once per install, using an MMKV flag,
 * registers the fold lifecycle callback and may add a state observer. Any other type runs the
 * launch prefetchers. Each instance is stateless, so the same instance can be posted more than
 * once, as restartApp does with SAFE_MODE_SETUP.
 */
package com.dalveren.app.safemode.presentation.ui

import com.dalveren.luban.module.launch2.launchtype.MessageParser
import com.dalveren.luban.module.launch2.launchtype.ActivityThreadMHHookForLaunchType
import android.os.SystemClock
import com.dalveren.app.safemode.util.SafeModeHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat as LifeCircleTracker
import com.dalveren.luban.common.mmkv.MmkvHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.device.fold.FoldStateEvent
import com.dalveren.luban.common.utils.device.fold.FoldStateMonitor
import com.dalveren.luban.common.utils.device.fold.FoldUtils
import com.dalveren.luban.common.utils.device.fold.FoldableStatusCollector
import com.dalveren.luban.module.launch2.launchtype.MessagePreFetcher

internal class SafeModeStartupTask(private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            SAFE_MODE_SETUP_ID -> {
                SafeModeHelper.onAppRestarted()
            }
            FOLDABLE_REPORT_ID -> {
                val context = AppContextHolder.context
                if (context != null) {
                    runCatching {
                        // A missing key defaults to true, so a fresh install reports. Once the
                        // report succeeds the flag below is stored as false, and later runs skip
                        // it.
                        val needReport = MmkvHolder.getBoolean("need_report_foldable", true) ?: true
                        LLog.debug("FoldableStatusCollector", "tryReportDeviceFoldable, needReport: $needReport")
                        if (needReport) {
                            val (foldable, foldState) = FoldUtils.getFoldableState(context)
                            FoldableStatusCollector.report(FoldStateEvent(foldable, foldState, context))
                            // If report throws, this put is skipped and the exception is logged,
                            // so the next run tries again.
                            MmkvHolder.put("need_report_foldable", false)
                            LLog.debug("FoldableStatusCollector", "tryReportDeviceFoldable, foladble: $foldable")
                            MmkvHolder.put("is_device_foldable", foldable)
                        }
                    }.exceptionOrNull()?.let {
                        LLog.error("FoldableStatusCollector", it)
                    }
                }
                // Runs even when no context is available or the report failed.
                LifeCircleTracker.register(FoldStateMonitor.lifecycleCallback)

                // observe fold state changes only for the sampled share of sessions
                val sampleRate = CcmsApmConfig.commonConfig?.foldingStateChangedSampleRate ?: 0
                // A missing config gives 0, which never observes. 100 or more always observes. For
                // 30, nextInt(100) returns 0 to 99, and the 30 values 0 to 29 pass, so about 30%
                // of runs add the observer.
                if (sampleRate >= 100 ||
                    (sampleRate > 0 && com.google.firebase.perf.config.SamplingRandom.nextInt(100) < sampleRate)
                ) {
                    val observer = FoldableStatusCollector.foldStateObserver
                    // A failure while adding the observer is swallowed without logging, unlike the
                    // report above.
                    runCatching {
                        FoldStateMonitor.observers.add(observer)
                    }
                }
            }
            else -> {
                // This branch handles LAUNCH_PREFETCH_ID and any other unmatched id. Any Throwable
                // from the three prefetch calls is caught here and not rethrown.
                try {
                    SystemClock.uptimeMillis()
                    ActivityThreadMHHookForLaunchType.prefetch()
                    MessagePreFetcher.fetch()
                    MessageParser.prefetch()
                    SystemClock.uptimeMillis()
                } catch (e: Throwable) {
                    e.message
                }
            }
        }
    }

    companion object {
        private const val SAFE_MODE_SETUP_ID = 0
        private const val FOLDABLE_REPORT_ID = 1
        private const val LAUNCH_PREFETCH_ID = 2

        /**
         * Shared instances let callers post them directly, such as
         * mainHandler.postDelayed(SAFE_MODE_SETUP, 200).
         */
        val SAFE_MODE_SETUP = SafeModeStartupTask(SAFE_MODE_SETUP_ID)
        val FOLDABLE_REPORT = SafeModeStartupTask(FOLDABLE_REPORT_ID)
        val LAUNCH_PREFETCH = SafeModeStartupTask(LAUNCH_PREFETCH_ID)
    }
}

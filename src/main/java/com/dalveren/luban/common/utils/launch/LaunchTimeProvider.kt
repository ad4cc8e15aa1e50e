/*
 * Records the process start time and runs a fixed series of startup steps, timing most of them and
 * reporting each duration to MetricsReporter under a step name. attachInfo starts a new logging
 * session, stores the start uptime, unseals reflection, schedules the end of the launching phase
 * on the main looper, then sets up page and breadcrumb tracking. finishLaunching can end that
 * phase early. A throwable not caught by an inner block ends the series at that step without
 * reaching the caller.
 */
package com.dalveren.luban.common.utils.launch

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.base.reflect.ReflectionUnsealer
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.utils.breadcrumbs.BreadCrumbUtils
import com.dalveren.luban.common.utils.device.DeviceInfoProvider
import com.dalveren.luban.common.utils.net.NetworkMonitor2
import com.dalveren.luban.common.utils.page.PageLifecycleObserver
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.threads.ThreadHandler
import com.dalveren.luban.threads.MetricsReporter

@Keep
internal object LaunchTimeProvider {
    private const val TAG = "LaunchTimeProvider"

    // Stack traces are deliberately not printed.
    private fun printStackTrace(e: Throwable) {
    }

    private const val APPLICATION_ID = "com.dalveren.luban.common"

    @Keep
    const val EMPTY_APPLICATION_ID_PROVIDER_AUTHORITY = "$APPLICATION_ID.launchProvider"

    @Keep
    var LAUNCH_UPTIME_MILLS: Long = 0

    /**
     * True from class initialization until finishLaunching runs or the delayed post fires,
     * whichever comes first.
     */
    @Keep
    var IS_LAUNCHING = true

    /**
     * 10 * 1000L, so 10000 ms.
     */
    @Keep
    const val LAUNCHING_DURATION = 10 * 1000L

    @Keep
    fun attachInfo(context: Context) {
        try {
            // curTime marks the start of the step being timed; after each report it moves to that
            // step's end, so the reported durations do not overlap.
            var curTime = SystemClock.uptimeMillis()
            try {
                // inject sessionid & mark session start time
                AppLogger.startNewSession()
                MetricsReporter.reportCost(
                    "Session.startNewSession",
                    true,
                    SystemClock.uptimeMillis() - curTime,
                )
            } catch (e: Throwable) {
                printStackTrace(e)
            }

            // Taken after the session step, so the unseal cost reported below is measured from
            // this value, not from the first curTime.
            LAUNCH_UPTIME_MILLS = SystemClock.uptimeMillis()
            LLog.log(TAG, "LaunchTimeProvider attachInfo start $LAUNCH_UPTIME_MILLS")
            // touches the spear registry so that SpearLoader gets initialized
            SpearLoader.registry

            ReflectionUnsealer.unseal(context)
            curTime = SystemClock.uptimeMillis()
            MetricsReporter.reportCost("Reflection.unseal", true, curTime - LAUNCH_UPTIME_MILLS)

            // the launching phase ends once LAUNCHING_DURATION has passed
            ThreadHandler(Looper.getMainLooper())
                .postDelayed({ IS_LAUNCHING = false }, LAUNCHING_DURATION)
            val handlerPostedTime = SystemClock.uptimeMillis()
            MetricsReporter.reportCost(
                "LuBanHandler.postDelayed",
                true,
                handlerPostedTime - curTime,
            )
            curTime = handlerPostedTime

            // Page tracking failures are swallowed one by one, so the timing report and breadcrumb
            // setup below still run.
            try {
                PageUtils.pushActivity()
            } catch (e: Throwable) {
            }

            try {
                ActivityLifecycleCompat.register(PageLifecycleObserver())
            } catch (e: Throwable) {
            }

            val pageTrackingTime = SystemClock.uptimeMillis()
            MetricsReporter.reportCost(
                "PageUtilsAdapter.startPageTracking",
                true,
                pageTrackingTime - curTime,
            )
            curTime = pageTrackingTime
            with(BreadCrumbUtils) {
                // Checking sessionStarted under the BreadCrumbUtils lock keeps a repeated or
                // concurrent attachInfo from registering the callbacks or starting a session a
                // second time.
                synchronized(this) {
                    if (!sessionStarted) {
                        sessionStarted = true
                        ActivityLifecycleCompat.register(this)
                        AppForegroundMgr.register(this)
                        beginSession()
                    }
                }
            }

            MetricsReporter.reportCost(
                "BreadCrumbUtils.startBreadCrumbSession",
                true,
                SystemClock.uptimeMillis() - curTime,
            )
            // touches DeviceInfoProvider so that it gets initialized
            DeviceInfoProvider
        } catch (e: Throwable) {
            printStackTrace(e)
        }
    }

    /** Ends the launching phase now, before LAUNCHING_DURATION has passed. */
    @JvmStatic
    fun finishLaunching() {
        IS_LAUNCHING = false
    }

    @Keep
    fun registerForNetworkChanges() {
        NetworkMonitor2.getInstance()
            .register()
    }
}

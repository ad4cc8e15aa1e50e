/*
 * Binds the app to CoreService and passes focus and lifecycle statuses to it as messages on a
 * background handler. dispatchStatus and sendStatusMessage queue messages whose arg1 holds a
 * FocusStatus ordinal, arg2 a flag and obj an uptime timestamp, and bindMonitorService reads a
 * message with that same layout. State shared across calls, such as isBound, isBinding,
 * connection, serviceClient and bindCount, decides whether a bind is attempted and how long
 * statuses are held back. FocusWindowConnection sets serviceClient, posts a CONNECTION status and
 * reports the connect cost on the IO dispatcher. When the binding dies, it unbinds through
 * boundContext so that a later bind can start over.
 */
package com.dalveren.luban.module.focuswindow.business

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.device.DeviceInfoProvider
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.screen.ScreenSize
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.module.focuswindow.data.FocusStatus
import com.dalveren.luban.module.focuswindow.data.FocusWindowExtra
import com.dalveren.luban.module.focuswindow.server.CoreService
import com.dalveren.luban.module.focuswindow.server.FocusWindowInterface
import com.dalveren.luban.report.CoreServiceStartReport
import com.dalveren.luban.report.CrashEventReporter
import com.dalveren.luban.report.ReportType
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import com.dalveren.luban.threads.PreStartHandlerThread
import com.dalveren.luban.toggle.FeatureToggles
import java.util.UUID
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch

object FocusWindowClient {

    /**
     * Obtained on first use; handler at the next field reads its looper, so the first access to
     * handler also starts this thread.
     */
    private val handlerThread: HandlerThread by LazyUtils.create {
        PreStartHandlerThread.obtain("FocusWindow")
    }
    internal val handler: FocusWindowHandler by LazyUtils.create {
        FocusWindowHandler(handlerThread.looper)
    }
    /**
     * Computed once, on first access, and then reused.
     */
    internal val screenInfo by LazyUtils.create { ScreenSize().toInfo() }

    /**
     * Holds the ordinal of a FocusStatus rather than the enum, starting at UNKNOWN.
     */
    internal var lastStatus = FocusStatus.UNKNOWN.ordinal
    internal var lastEventTime: Long = 0
    @Volatile
    internal var isReporting = false
    @Volatile
    internal var launchCount = 0
    internal var pendingCount = 0
    private var isBound = false
    private var boundContext: Context? = null
    private var connection: FocusWindowConnection? = null
    @Volatile
    private var isBinding = false
    /**
     * Counts bind attempts that got past the memory and app-readiness checks; once it reaches
     * MAX_BIND_TIMES, every later bindMonitorService call stops the reporter and returns.
     */
    private var bindCount = 0
    /**
     * Uptime at the start of the latest bind; the first connection's cost is connectedTime minus
     * this value.
     */
    private var startTimestamp: Long = 0L
    // Connected
    private var connectedTime: Long = 0L

    /**
     * Non-null only between onServiceConnected and a disconnect, unbind or binding death;
     * dispatchStatus treats non-null as connection ready.
     */
    @Volatile
    internal var serviceClient: FocusWindowInterface? = null
    private var connectCount = 0

    /**
     * When true, a bind attempt still uses up one of the bindCount attempts but records
     * SkipBindLog and never calls bindService.
     */
    var skipBind = false

    private var reporter: CrashEventReporter? = null

    /**
     * When true, bindMonitorService returns before any other check.
     */
    var isDisabled = false

    internal var isFirstClick = true

    internal fun bindMonitorService(context: Context?, message: Message) {
        try {
            if (isDisabled) return
            if (context == null) return
            if (isBound) return
            // The cap is checked before isBinding, so reaching it stops the reporter even while a
            // bind is in flight.
            if (bindCount >= FocusWindowConfig.MAX_BIND_TIMES) {
                if (LLog.isDebug) LLog.debug("FOCUS_WINDOW_Connection", "drop bindMonitorService, exceed bindServiceTimes ${FocusWindowConfig.MAX_BIND_TIMES}")
                FocusWindowReporter.stop()
                return
            } else if (isBinding) {
                if (LLog.isDebug) LLog.debug("FOCUS_WINDOW_Connection", "drop bindMonitorService, binding")
                return
            }
            val currentTime = SystemClock.uptimeMillis()
            val availableMem = DeviceInfoProvider.getAvailableMemory()
            // A low-memory rejection returns before bindCount is incremented, so it does not use
            // up an attempt.
            if (availableMem < FocusWindowConfig.MEMORY_THRESHOLD) {
                FocusWindowReporter.record("FOCUS_WINDOW_Connection", currentTime, LowMemoryLog(availableMem))
                return
            }
            // A positive arg2 is the instant flag that sendStatusMessage sets; those messages also
            // wait until the app is ready.
            if (message.arg2 > 0) {
                if (AppInfoHolder.callback?.isFeniks() == true) {
                    FocusWindowReporter.record("FOCUS_WINDOW_Connection", currentTime, AppNotReadyLog)
                    return
                } else if (AppInfoHolder.callback?.delayApplicationInit() == true) {
                    FocusWindowReporter.record("FOCUS_WINDOW_Connection", currentTime, AppNotReadyLog)
                    return
                }
            }
            // Incremented before the launch-count, skip and delay checks, so each of those
            // rejections still counts toward MAX_BIND_TIMES.
            bindCount++

            if (FocusWindowConfig.OPT_INTERVAL * FocusWindowConfig.MAX_BIND_TIMES <= launchCount) {
                FocusWindowReporter.record("FOCUS_WINDOW_Connection", currentTime, ExceedLaunchLog)
                return
            } else if (skipBind) {
                FocusWindowReporter.record("FOCUS_WINDOW_Connection", currentTime, SkipBindLog)
                return
            } else if (launchCount <= 0 && FocusWindowConfig.shouldDelayLaunch()) {
                FocusWindowReporter.record("FOCUS_WINDOW_Connection", currentTime, ShouldDelayLog)
                return
            }

            // Set before bindService so that calls arriving while this bind is pending are dropped
            // by the isBinding check.
            isBinding = true
            // This is the number of launches left until the next multiple of OPT_INTERVAL. With an
            // interval of 3, launchCount 4 gives 3 - 1 = 2 and launchCount 0 gives 3. The guard
            // avoids dividing by zero.
            val opts = if (FocusWindowConfig.OPT_INTERVAL > 0) {
                FocusWindowConfig.OPT_INTERVAL - (launchCount % FocusWindowConfig.OPT_INTERVAL)
            } else {
                0
            }
            FocusWindowReporter.record("FOCUS_WINDOW_Connection", currentTime, BindStartLog)
            startTimestamp = currentTime
            // Resetting these makes onServiceConnected treat the next connection as the first one,
            // which sets connectedTime and creates the reporter.
            connectedTime = 0L
            connectCount = 0
            val launchEvent = Intent(context, CoreService::class.java).apply {
                putExtra(FocusWindowExtra.UUID.value, UUID.randomUUID().toString())
                if (launchCount > 0) {
                    if (LLog.isDebug) LLog.debug("FOCUS_WINDOW_Task", "use nonColdTimeoutThreshold:${FocusWindowConfig.NON_COLD_TIMEOUT}")
                }
                // The launch time is sent only for the first launch, or with the legacy check
                // below Android Q. A message obj that is not a Long sends 0.
                val time = if (launchCount <= 0 || (FocusWindowConfig.LEGACY_LAUNCH_CHECK && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                    message.obj as? Long ?: 0L
                } else {
                    0L
                }
                putExtra(FocusWindowExtra.LAUNCH_TIME.value, time)
                putExtra(FocusWindowExtra.IS_LAUNCH.value, message.arg1 == FocusStatus.LAUNCH.ordinal)
                putExtra(FocusWindowExtra.TIMEOUT_THRESHOLD.value, if (launchCount > 0) FocusWindowConfig.NON_COLD_TIMEOUT else FocusWindowConfig.COLD_TIMEOUT)
                putExtra(FocusWindowExtra.OPT_TIMES.value, opts)
                putExtra(FocusWindowExtra.BACK_KEY_TIMES.value, FocusWindowConfig.BACK_KEY_TIMES)
                putExtra(FocusWindowExtra.INPUT_DOWN_TIMES.value, FocusWindowConfig.INPUT_DOWN_TIMES)
                putExtra(FocusWindowExtra.ACTIVITY_RESUME_DURATION.value, FocusWindowConfig.ACTIVITY_RESUME_DURATION)
                putExtra(FocusWindowExtra.ACTIVITY_PAUSE_DURATION.value, FocusWindowConfig.ACTIVITY_PAUSE_DURATION)
                putExtra(FocusWindowExtra.ACTIVITY_START_TIMES.value, FocusWindowConfig.ACTIVITY_START_TIMES)
                putExtra(FocusWindowExtra.DEFAULT_STATUS_BAR.value, true)
                putExtra(FocusWindowExtra.PAUSE_AFTER_FOCUS_WINDOW.value, FocusWindowConfig.PAUSE_AFTER_FOCUS_WINDOW)
                putExtra(FocusWindowExtra.DEBUG.value, LLog.isDebug)
                // If looking up the log file throws, only that extra is left out; the failure is
                // recorded and the remaining extras are still added.
                try {
                    putExtra(FocusWindowExtra.FOCUS_WINDOW_FILE.value, if (FocusWindowConfig.ENABLE_FILE_LOG) FocusWindowReporter.logFile.value?.absolutePath ?: "" else "")
                } catch (t: Throwable) {
                    FocusWindowReporter.record("FOCUS_WINDOW_Connection", currentTime, FileErrorLog)
                }
                putExtra(FocusWindowExtra.FIX_NON_LAUNCH.value, FocusWindowConfig.FIX_NON_LAUNCH)
                putExtra(FocusWindowExtra.PROCESS_TIME.value, currentTime)
                putExtra(FocusWindowExtra.PROCESS_THRESHOLD.value, FocusWindowConfig.PROCESS_THRESHOLD)
            }
            FocusWindowConnection().let {
                connection = it
                // From Android Q on, the executor overload runs the connection callbacks on the IO
                // dispatcher; the older overload delivers them on the main thread.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    context.bindService(launchEvent, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT, IoDispatchers.dispatcher.asExecutor(), it)
                } else {
                    context.bindService(launchEvent, it, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
                }
                if (result) {
                    isBound = true
                    boundContext = context
                } else {
                    isBinding = false
                    connection = null
                    runCatching { context.unbindService(it) }
                }
            }
        } catch (t: Throwable) {
            // If the exception came after isBound was set, isBinding stays true and a duplicate
            // bind is not attempted.
            if (!isBound) isBinding = false
            LLog.error("FOCUS_WINDOW_Connection", t, "bindService failed!")
        }
    }

    // Message 5 is sent right away, 3 (or 4 when instant) after the delay
    fun sendStatusMessage(currentTime: Long, timestamp: Long, instantly: Boolean = false, status: FocusStatus = FocusStatus.LAUNCH) {
        try {
            if (instantly) {
                handler.sendEmptyMessage(5)
            }
            // While a message 3 is pending nothing new is queued, not even an instant 4, so only
            // one delayed status timer exists at a time; the instant 5 above is still sent.
            if (handler.hasMessages(3)) {
                return
            } else {
                val msg = Message.obtain(handler, if (instantly) 4 else 3)
                msg.arg1 = status.ordinal
                msg.arg2 = if (instantly) 1 else 0
                msg.obj = timestamp
                // currentTime is used as the delay here; a negative value is clamped to 0, so the
                // message is sent at once.
                handler.sendMessageDelayed(msg, if (currentTime < 0L) 0L else currentTime)
            }
        } catch (t: Throwable) {
        }
    }

    internal fun dispatchStatus(status: FocusStatus, eventTime: Long, pageId: String, isSystem: Boolean) {
        try {
            // PAUSE and LAUNCH also arm the delayed status timer, with a delay that depends on
            // launchCount.
            if (status == FocusStatus.PAUSE || status == FocusStatus.LAUNCH) {
                sendStatusMessage(FocusWindowConfig.delayFor(launchCount), eventTime, status = status)
            }

            val connectionReady = serviceClient != null
            if (status == FocusStatus.FOCUS ||
                status == FocusStatus.STOP ||
                (connectionReady && status != FocusStatus.CONNECTION)
            ) {
                // Pending message 1 statuses are discarded on FOCUS or STOP, and, once connected,
                // on any status other than CONNECTION.
                handler.removeMessages(1)
            }

            val msgStatus = status.ordinal
            // FOCUS and STOP go out as message 2, every other status as message 1
            val msgWhat = if (status == FocusStatus.FOCUS || status == FocusStatus.STOP) {
                2
            } else {
                1
            }
            // Only PAUSE, LAUNCH and RESUME are held back, and only while no service client
            // exists; every other case sends with delay 0.
            val delay = if (!connectionReady && (status == FocusStatus.PAUSE || status == FocusStatus.LAUNCH || status == FocusStatus.RESUME)) {
                FocusWindowConfig.delayFor(launchCount)
            } else {
                0L
            }
            try {
                val msg = Message.obtain(handler, msgWhat)
                msg.arg1 = msgStatus
                // sendStatus always passes true here.
                msg.arg2 = if (isSystem) 1 else 0
                msg.obj = eventTime
                handler.sendMessageDelayed(msg, delay)
            } catch (t: Throwable) {
            }

            FocusWindowReporter.record("FOCUS_WINDOW_Connection", eventTime) { "$pageId send ${status.name}" }
        } catch (t: Throwable) {
        }
    }

    /**
     * Does anything only when a connection exists and is bound. Clearing all binding state lets
     * bindMonitorService bind again, but bindCount is not reset, so the attempt cap still applies.
     */
    internal fun unbindMonitorService(context: Context) {
        try {
            FocusWindowReporter.log("FOCUS_WINDOW_Connection") { "unbindService" }
            if (connection != null && isBound) {
                context.unbindService(connection!!)
                isBound = false
                boundContext = null
                connection = null
                serviceClient = null
                isBinding = false
            }
        } catch (t: Throwable) {
            LLog.error("FOCUS_WINDOW_Connection", t, "unbindService failed!")
        }
    }

    internal fun sendStatus(status: FocusStatus, eventTime: Long, pageId: String) =
        dispatchStatus(status, eventTime, pageId, true)

    private class FocusWindowConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // queryLocalInterface returns the object itself when the service runs in the same
                // process; otherwise the AIDL proxy wraps the binder.
                serviceClient = service.queryLocalInterface("com.dalveren.luban.module.focuswindow.server.FocusWindowInterface") as? FocusWindowInterface
                    ?: FocusWindowInterface.Stub.Proxy(service)

                val eventTime = SystemClock.uptimeMillis()
                // serviceClient is already set at this point, so this CONNECTION status goes out
                // at once as message 1 without clearing pending messages.
                sendStatus(status = FocusStatus.CONNECTION, eventTime = eventTime, pageId = "")

                connectCount++
                FocusWindowReporter.log("FOCUS_WINDOW_Connection") { "onServiceConnected, count: $connectCount" }

                // Only the first connection after a bind records connectedTime and creates the
                // reporter; reconnects keep both.
                if (connectedTime <= 0) {
                    connectedTime = eventTime
                    reporter = CrashEventReporter(System.currentTimeMillis().toString(), ReportType.FOCUS_WINDOW, "NoId")
                }
                // Captured before launching so the report shows which thread delivered the
                // callback, not the IO worker.
                val reportOnWorker = !ThreadUtils.isMainThread()
                AppCoroutineScopes.appScope.launch(IoDispatchers.dispatcher) {
                    reporter?.let { eventReporter ->
                        val count = connectCount
                        // The cost is reported only for the first connection. For example, a start
                        // at 1000 and a connect at 1250 give 250, while count 2 gives 0.
                        // connectCount is read inside the coroutine, so it may already include
                        // later reconnects.
                        val cost = if (count > 1) 0L else (connectedTime - startTimestamp)
                        val pageId = if (FeatureToggles.useActivePageInfo) ActivePageInfo.pageId else PageUtils.getPageId()
                        runCatching {
                            LLog.debug("CrashEventReporter", "reportCoreServiceStartEvent pageId:$pageId, connect:$count, cost:$cost")
                            eventReporter.reportEvent(CoreServiceStartReport(count, cost, pageId, reportOnWorker))
                        }.exceptionOrNull()?.let { LLog.warn("CrashEventReporter", it) }
                    }
                }
            } catch (t: Throwable) {
            }
        }

        // isBound stays true here, so bindMonitorService keeps returning early while the binding
        // stays alive.
        override fun onServiceDisconnected(name: ComponentName) {
            try {
                serviceClient = null
                isBinding = false
                FocusWindowReporter.log("FOCUS_WINDOW_Connection") { "onServiceDisconnected, count: $connectCount" }
            } catch (t: Throwable) {
            }
        }

        // Unbinding through boundContext clears isBound, so a new bind can happen as long as
        // bindCount is below the cap.
        override fun onBindingDied(name: ComponentName) {
            try {
                serviceClient = null
                isBinding = false
                FocusWindowReporter.log("FOCUS_WINDOW_Connection") { "onBindingDied, count: $connectCount" }
                boundContext?.let { unbindMonitorService(it) }
            } catch (t: Throwable) {
            }
        }
    }
}

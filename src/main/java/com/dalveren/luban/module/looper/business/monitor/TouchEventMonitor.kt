package com.dalveren.luban.module.looper.business.monitor

import android.app.Application
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.module.looper.business.listener.LooperListener

/**
 * The touch-event monitor and the early input-ANR protector. The protector's input-channel hook
 * is native in the original; this stand-in keeps its settings and state, and tells the callback
 * when touch events wait longer than touchEventLagInterval (reported by [onTouchDelay]).
 */
object TouchEventMonitor : LooperMonitor() {

    private const val TAG = "LOOPER_TouchEvent"

    /** The settings the input-ANR protector was started with. */
    class ProtectConfig(
        val apiVersion: Long,
        val enableInputMethod: Boolean,
        val preLoopTimeoutMillis: Long,
        val nextMessageTimeLimitMillis: Long,
        val loopDiffTimeLimitMillis: Long,
        val enableSilentMode: Boolean,
        val enable360: Boolean,
        val enableInputMethodTimeline: Boolean,
        val enableInputMonitor: Boolean,
        val enableApplicationInfoMonitor: Boolean,
        val sampledOfAnrNewMethod: Int,
        val noStartDelay: Boolean,
        val enableAnrDetectedOptimize: Boolean,
        val isLaunchFilterV2On: Boolean
    )

    @Volatile
    var started = false
        private set

    @Volatile
    var protectConfig: ProtectConfig? = null
        private set

    fun setCallback(callback: LooperListener) {
        listener = callback
    }

    override fun startMonitor() {
        started = true
    }

    /**
     * Whether the input file descriptor is being listened to: with [fd] the protector must be
     * started, without it the touch monitor.
     */
    fun isListeningToFd(fd: Boolean): Boolean = if (fd) protectConfig != null else started

    /** A touch event waited [delayMillis] before dispatch. */
    fun onTouchDelay(delayMillis: Long, lagInterval: Long) {
        if (started && lagInterval in 1..delayMillis) {
            listener?.onStackTrace("touch event delayed ${delayMillis}ms")
        }
    }

    fun startInputAnrProtect(
        application: Application,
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
        if (protectConfig != null) {
            return
        }
        protectConfig = ProtectConfig(
            apiVersion, enableInputMethod, preLoopTimeoutMillis, nextMessageTimeLimitMillis,
            loopDiffTimeLimitMillis, enableSilentMode, enable360, enableInputMethodTimeline,
            enableInputMonitor, enableApplicationInfoMonitor, sampledOfAnrNewMethod, noStartDelay,
            enableAnrDetectedOptimize, isLaunchFilterV2On
        )
        LLog.i(TAG, "input anr protector started for ${application.packageName}")
    }
}

package com.dalveren.luban.module.looper.business.monitor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Printer
import com.dalveren.luban.module.looper.business.LooperConfig
import com.dalveren.luban.module.looper.business.listener.LooperListener
import com.dalveren.luban.module.looper.data.ExecutedMessageInfo

/**
 * Times every message of the main looper through its message logging: each one is recorded, and
 * one still running after messageLagInterval has the main thread's stack (its top
 * [stackDepth] frames) sent to [callback].
 */
class LooperMessageMonitor(
    private val callback: LooperListener,
    private val stackDepth: Int
) : LooperMonitor() {

    init {
        listener = callback
    }

    private val watchHandler: Handler by lazy {
        Handler(HandlerThread("luban-looper-watch").apply { start() }.looper)
    }

    @Volatile
    private var started = false

    private var current: String? = null
    private var startUptime = 0L
    private var startCpu = 0L

    private val lagCheck = Runnable {
        val main = Looper.getMainLooper().thread
        val trace = main.stackTrace.take(stackDepth.coerceAtLeast(1)).joinToString("\n") { "at $it" }
        listener?.onStackTrace("${current ?: ""}\n$trace")
    }

    private val printer = Printer { line ->
        if (line.startsWith(">>>>> Dispatching")) {
            current = line
            startUptime = SystemClock.uptimeMillis()
            startCpu = SystemClock.currentThreadTimeMillis()
            val lag = LooperConfig.messageLagInterval
            if (lag > 0) {
                watchHandler.postDelayed(lagCheck, lag)
            }
        } else if (line.startsWith("<<<<< Finished")) {
            watchHandler.removeCallbacks(lagCheck)
            val message = current ?: return@Printer
            current = null
            messageRecorder.maxSize = LooperConfig.maxMonitorLength
            messageRecorder.record(
                ExecutedMessageInfo(
                    message,
                    startUptime,
                    SystemClock.uptimeMillis() - startUptime,
                    SystemClock.currentThreadTimeMillis() - startCpu
                )
            )
        }
    }

    override fun startMonitor() {
        if (started) {
            return
        }
        started = true
        Looper.getMainLooper().setMessageLogging(printer)
    }
}

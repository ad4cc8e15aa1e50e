/*
 * Builds a text trace of activity entries, but only while a remote toggle is on and crashHandling
 * is set.
 */
package com.dalveren.app.ui.home.handler

import android.app.Activity
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import java.util.concurrent.atomic.AtomicBoolean

object CrashTraceLogger {

    /**
     * The toggle is read once, on first access. If the lookup throws, this holds false and tracing
     * stays off for the life of the process.
     */
    val traceEnabled: Boolean by lazy {
        try {
            FeatureToggle2.isEnabledOrDefault("android_trace_log_crash_react_handler", false)
        } catch (e: Throwable) {
            false
        }
    }

    @JvmField val traceLog = StringBuilder()

    var traceActive = false
    var traceCount = 0

    /**
     * The flag starts true, so until it is cleared, tracing depends only on the toggle.
     */
    var crashHandling = AtomicBoolean(true)

    @JvmStatic val isTracing: Boolean
        get() = traceEnabled && crashHandling.get()

    fun appendTraceEntry(hr: Int, activity: Activity?) {
        if (isTracing) {
            traceActive = true
            traceLog.append("HR=$hr, name=${activity?.javaClass?.canonicalName};")
        }
    }

    class TraceException : Exception()
}

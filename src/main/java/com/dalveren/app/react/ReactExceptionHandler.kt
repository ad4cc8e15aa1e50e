/*
 * Turns a JavaScript error message into a Throwable carrying JS stack frames. It then reports it
 * to the app logger, the non-fatal tracker and an error-count metric. At most once every 2 seconds
 * it also schedules retryTask on the UI thread, which shows the crash dialog once a live activity
 * is available. lastErrorTime drives both the 2-second throttle and the retry's 8-second cutoff.
 */
package com.dalveren.app.react

import android.app.Activity
import android.text.TextUtils
import com.facebook.react.bridge.JSExceptionHandler
import com.facebook.react.bridge.ProtectJSException
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.manager.ActivityTracker
import com.ixtefen.android.appkit.thread.UiThreadExecutor
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.react.util.ReactJsException
import com.dalveren.app.safemode.SafeMode
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric

class ReactExceptionHandler : JSExceptionHandler {
    @JvmField
    var lastErrorTime: Long = 0L

    override fun handleException(e: java.lang.Exception) {
        val exception: Throwable
        val message = e.message
        if (TextUtils.isEmpty(message)) {
            exception = e
        } else {
            // The first line is the error text, the following lines are JS frames like "method@file:line"
            val lines = message!!.split(Regex("\\r?\\n"))
            val title = lines[0]
            val elements = ArrayList<StackTraceElement>()
            for (index in 1 until lines.size) {
                val line = lines[index]
                val at = line.lastIndexOf("@")
                if (at > 0) {
                    val methodName = line.substring(0, at)
                    val parts = line.substring(at + 1).split(":")
                    val fileName = if (parts.isNotEmpty()) parts[0] else "0"
                    var lineNumber = 0
                    try {
                        // A missing or non-numeric line number stays 0.
                        lineNumber = (if (parts.size > 1) parts[1] else "0").toInt()
                    } catch (ignored: Exception) {
                    }
                    elements.add(StackTraceElement("", methodName, fileName, lineNumber))
                }
            }
            // The JS frames come first, followed by the Java frames of the original exception.
            elements.addAll(e.stackTrace)
            exception = ReactJsException(title, e)
            exception.stackTrace = elements.toTypedArray()
        }

        AppLogger.logException(exception)
        LuBanMgr.getNonFatalTracker().reportException(exception)
        val labels = Labels()
        labels["flow"] = "rn"
        // The metric's code label is the exception class name, ReactJsException whenever the
        // message is non-empty.
        labels["code"] = exception::class.simpleName
        CyberEyeManager.reportMetric(Metric("n_base_flow_error_total", labels))

        // ProtectJSException is still reported but never triggers the dialog.
        if (System.currentTimeMillis() - lastErrorTime > 2000 && e !is ProtectJSException) {
            lastErrorTime = System.currentTimeMillis()
            UiThreadUtil.runOnUiThread(retryTask)
        }
    }

    @JvmField
    val retryTask: Runnable = ExceptionRetryRunnable()

    private inner class ExceptionRetryRunnable : Runnable {
        override fun run() {
            val activity: Activity? = ActivityTracker.instance.activityRef?.get() as Activity?
            if (activity == null || activity.isFinishing) {
                // Stops retrying 8 s after the last error. At 400 ms per attempt, that is about 20
                // attempts.
                if (System.currentTimeMillis() - lastErrorTime > 8 * 1000) {
                    return
                }

                UiThreadExecutor.getInstance().postDelayed(retryTask, 400)
                return
            }

            SafeMode.maybeShowCrashDialog(activity)
        }
    }
}

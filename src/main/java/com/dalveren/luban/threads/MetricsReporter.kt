package com.dalveren.luban.threads

import com.dalveren.luban.base.logger.LLog

/**
 * Logs how long the monitor's own steps took, per step name.
 */
object MetricsReporter {

    /** Records [costMs] for [name]; [onMainThread] tells whether the step ran on the main thread. */
    fun reportCost(name: String, onMainThread: Boolean, costMs: Long) {
        if (LLog.isDebug) LLog.debug("MetricsReporter", "$name cost ${costMs}ms (main thread: $onMainThread)")
    }

    fun report(name: String, onMainThread: Boolean, costMs: Long) = reportCost(name, onMainThread, costMs)

    fun reportDuration(name: String, onMainThread: Boolean, costMs: Long) = reportCost(name, onMainThread, costMs)
}

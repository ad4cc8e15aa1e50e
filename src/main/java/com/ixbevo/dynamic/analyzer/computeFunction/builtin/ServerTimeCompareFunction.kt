/*
 * Compares a timestamp argument with an estimate of the current server time. It returns 1 when the
 * timestamp is not later than the estimate, -1 when it is later, and -2 when the decoded number is
 * null.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.builtin

import android.os.SystemClock
import com.alibaba.gaiax.analyze.GXAnalyze
import com.alibaba.gaiax.analyze.d
import com.alibaba.gaiax.analyze.g
import com.dalveren.szconfigurationcenter.ConfigUtils
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData

/**
 * Compare the specified timestamp with the estimated current server time.
 */
class ServerTimeCompareFunction : GaiaxFunction() {
    override fun computeValue(
        functionName: String,
        params: LongArray,
        analyzerSourceData: AnalyzerSourceData
    ): Long? {
        val salary = GXAnalyze.a(params[0])
        // A g whose b does not parse as a long, or any other value type, counts as timestamp 0.
        val result: Number? = when {
            salary is g -> try {
                salary.b?.toLong() ?: 0
            } catch (ex: Exception) {
                0
            }

            salary is d -> {
                salary.b
            }
            else -> {
                0
            }
        }

        return result?.toLong()?.let { timeStampInFunction ->
            val currentServerTs: Long =
                if (ConfigUtils.lastTimestamp >= 0 && ConfigUtils.lastHfTimestamp >= 0) {
                    // Adds the elapsed-realtime time since lastTimestamp to lastHfTimestamp, e.g.
                    // 5000, 2000 and 100000 give 103000; otherwise the device clock is used.
                    SystemClock.elapsedRealtime() - ConfigUtils.lastTimestamp + ConfigUtils.lastHfTimestamp
                } else {
                    System.currentTimeMillis()
                }
            // Equal counts as reached: against 103000, a timestamp of 103000 gives 1 and 103001
            // gives -1.
            if (timeStampInFunction <= currentServerTs) {
                GXAnalyze.createValueLong(1)
            } else {
                GXAnalyze.createValueLong(-1)
            }
        } ?: run {
            GXAnalyze.createValueLong(-2)
        }
    }

    override fun getName(): String {
        return "compareWithServerTimestamp"
    }

    override fun getParamSize(): Int {
        return 1
    }
}

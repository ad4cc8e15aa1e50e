/*
 * Writes a startup performance report to a file when a remote toggle allows it. recordStartup
 * reads CommonInfo and builds a JSON report from it and the timing results. It names the file with
 * buildFileName and hands the write to PerfLogExecutor's executor. In the results pair, string
 * index 3 equal to "0" marks a cold start, and the first timing goes into the name.
 */
package com.dalveren.app.util.performance

import android.annotation.SuppressLint
import android.os.Build
import androidx.core.view.v0
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.Gson
import com.dalveren.app.dynamic.wrapper.DynamicWrapperRunnable
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.app.util.performance.internal.PerfLogExecutor
import com.dalveren.app.util.performance.internal.PerformanceReportBuilder
import com.dalveren.luban.common.model.common.CommonInfo

@SuppressLint("StaticFieldLeak")
object PerfLogManager {
    var uploadScheduler: ((() -> Unit) -> Unit)? = null

    /**
     * Returns null only when results is null. For example, first[3] "0" with no first launch, a
     * cache present and second[0] 812.5 gives "cold_notFirstInstallLaunch_hasImageCache_812.5_",
     * then the model, the date, " .", the epoch seconds and ".txt". The string list needs four
     * entries and the timing list needs one.
     */
    fun buildFileName(
        results: Pair<List<String>, List<Double>>?,
        hasImageCache: Boolean,
        isFirstInstallLaunch: Boolean
    ): String? {
        if (results != null) {
            val epochMilliSec = System.currentTimeMillis()
            val date = TimeHelper.getLogDate((epochMilliSec / 1000).toInt())
            val name = StringBuilder()
            name.append(if (results.first[3] == "0") "cold" else "warm")
                .append("_${if (isFirstInstallLaunch) "isFirstInstallLaunch" else "notFirstInstallLaunch"}")
                .append("_${if (hasImageCache) "hasImageCache" else "noImageCache"}")
                .append("_${results.second.get(0)}")
                .append("_${Build.MODEL}_${date} .")
            return name.append(epochMilliSec / 1000).append(".txt").toString()
        }
        return null
    }

    /**
     * Splitting on every dot, the second-to-last piece of a name from buildFileName is its epoch
     * seconds, even when the timing contains a dot; a name with no dot throws.
     */
    fun secondLastSegment(fileName: String): String {
        val dot = fileName.split(".")
        return dot[dot.size - 2]
    }

    /**
     * Recording stays off unless the remote toggle enables it.
     */
    fun isRecordEnabled(): Boolean {
        val remoteTag = "android_record_startup_log"
        val defValue = false
        return FeatureToggle2.isEnabledOrDefault(remoteTag, defValue)
    }

    fun recordStartup(results: Pair<List<String>, List<Double>>?, hasImageCache: Boolean) {
        try {
            if (isRecordEnabled()) {
                val commonInfo = CommonInfo()
                val isFirstInstallLaunch = commonInfo.isFirstLaunch or
                        commonInfo.isFreshInstallation
                if (isFirstInstallLaunch) {
                    v0.o("This test is first launch or fresh installation")
                }
                val jsonMsg = Gson().toJsonTree(commonInfo).asJsonObject
                val report = PerformanceReportBuilder.buildReportJson(
                    results,
                    jsonMsg
                )
                val fileName = buildFileName(results, hasImageCache, isFirstInstallLaunch)
                if (fileName != null) {
                    // No write is queued when results is null, since no file name exists then.
                    PerfLogExecutor.executor.submit(DynamicWrapperRunnable(fileName, report, 2))
                }
                if (!isFirstInstallLaunch && !hasImageCache) {
                    v0.o("No image cache ")
                }
                val sessionId = commonInfo.launchProcessId
                val deviceId = commonInfo.deviceId
                if (commonInfo.isFreshInstallation && commonInfo.isFirstLaunch) {
                } else if (commonInfo.isFirstLaunch) {
                } else if (results != null) {
                    if (results.first.get(3) == "0") {
                        val launchTime = results.second.get(0)
                    }
                }
            }
        } catch (e: Throwable) {
            // Catching Throwable keeps any failure, errors included, from reaching the caller.
            AppLogger.error("PerfLogManager record error : $e")
        }
    }
}

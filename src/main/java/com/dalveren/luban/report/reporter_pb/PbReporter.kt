/*
 * Sends ReportData as protobuf bytes to a_2.e_3 once it passes a toggle check and random sampling.
 * report filters on the calling thread and then uploads in an IO coroutine, so it returns before
 * the upload; reportImmediately blocks the caller instead. Both skip data whose isPbData() is
 * false and call onPreReport() before getPbData(). Both stop quietly when the pb data or a_2.e_3
 * is null, and runCatching swallows exceptions raised on the calling thread.
 */
package com.dalveren.luban.report.reporter_pb

import androidx.recyclerview.a_2
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import java.util.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object PbReporter {

    /**
     * @sampleType
     * HUNDRED_PERCENT_SYSTEM : select from 0..99, report if less than saveSample
     * THOUSAND_PERCENT_SYSTEM : select from 0..999, report if less than saveSample
     * */
    fun report(
        reportData: ReportData,
        toggle: Boolean,
        saveSample: Int = 100,
        sampleType: SampleType = SampleType.HUNDRED_PERCENT_SYSTEM
    ) {
        runCatching {
            val tag = reportData.taskName() ?: "PbReporter"
            if (!toggle) {
                LLog.info(tag, "drop $tag info, toggle is off")
                return@runCatching
            }
            when (sampleType) {
                SampleType.HUNDRED_PERCENT_SYSTEM -> {
                    // Example: saveSample 30 keeps a report only when nextInt(100) returns 0..29,
                    // about 30%. A value of 100 or more always keeps it, and 0 or less always
                    // drops it.
                    if (!(saveSample >= 100 ||
                            (saveSample > 0 && Random().nextInt(100) < saveSample))
                    ) {
                        LLog.info(tag, "drop $tag info, sample rate $saveSample")
                        return@runCatching
                    }
                }
                SampleType.THOUSAND_PERCENT_SYSTEM -> {
                    // Same rule on a 1000 scale: saveSample 5 keeps a report only when
                    // nextInt(1000) returns 0..4.
                    if (!(saveSample >= 1000 ||
                            (saveSample > 0 && Random().nextInt(1000) < saveSample))
                    ) {
                        LLog.info(tag, "drop $tag info, thousand sample rate $saveSample")
                        return@runCatching
                    }
                }
            }
            // Exceptions thrown inside this coroutine are not caught by the outer runCatching.
            AppCoroutineScopes.appScope.launch(IoDispatchers.io) {
                if (!reportData.isPbData()) {
                    LLog.warn(tag, "can't report $tag, it is not a pb info")
                    return@launch
                }
                reportData.onPreReport()
                val pbData = reportData.getPbData()
                LLog.report(tag, reportData, "upload $tag: sampleRate->$saveSample")
                pbData?.let {
                    a_2.e_3?.upload(it.toByteArray())
                }
            }
        }
    }

    // Reports on the calling thread, optionally trying a synchronous log before the async one
    fun reportImmediately(
        reportData: ReportData,
        toggle: Boolean,
        saveSample: Int,
        isLogSyncType: Boolean
    ) {
        runCatching {
            val tag = reportData.taskName() ?: "PbReporter"
            if (!toggle) {
                LLog.info(tag, "drop $tag info, toggle is off")
                return@runCatching
            }
            // Only the 0..99 scale is applied here, so any saveSample of 100 or more always keeps
            // the report.
            val ratioRandom = Random().nextInt(100)
            if (saveSample < 100 && !(saveSample > 0 && ratioRandom < saveSample)) {
                LLog.info(tag, "drop $tag info, sample rate $saveSample")
                return@runCatching
            }

            // The caller waits here until the bytes have been handed to a_2.e_3.
            runBlocking {
                if (!reportData.isPbData()) {
                    LLog.warn(tag, "can't report $tag, it is not a pb info")
                    return@runBlocking
                }
                reportData.onPreReport()
                val pbData = reportData.getPbData()
                LLog.report(tag, reportData, "upload(immediate) $tag: sampleRate->$saveSample")
                pbData?.let {
                    val byteArray = it.toByteArray()
                    // logResult stays false unless validate returns true, so the async upload runs
                    // when isLogSyncType is false, validate returns false, or validate throws.
                    var logResult = false
                    if (isLogSyncType) {
                        LLog.info("PbReporter", "tracker try sync log")
                        kotlin.runCatching {
                            // When a_2.e_3 is null, the elvis yields true, so the fallback upload
                            // is skipped as well.
                            logResult = a_2.e_3?.validate(byteArray) ?: true
                        }.onFailure {
                            LLog.error("PbReporter", "sync log failed!")
                        }
                    }
                    if (!logResult) {
                        LLog.info("PbReporter", "tracker fall back to async log")
                        a_2.e_3?.upload(byteArray)
                    }
                }
            }
        }
    }
}

package com.dalveren.luban.module.memory.data.hermes

import com.google.gson.Gson
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.ReportInfo
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * Wraps one Hermes heap sample for upload as protobuf only: the page id in dimension0 and the heap
 * figures as JSON in extra. The JSON path always returns null.
 */
data class HermesPbInfo(val hermesInfo: HermesInfo) : ReportData {

    override fun getData(): ReportInfo = hermesInfo

    override suspend fun mapToJsonData(): String? = null

    /**
     * Any exception while building turns into null.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return try {
            val commonInfo = CommonInfo()
                .setPointId(EVENT_TYPE)
                .toPBCommonInfo()
            val metricInfo = DataOuterClass.Metric.newBuilder()
                .setEventType(EVENT_TYPE)
                .setDimension0(hermesInfo.pageId)
                .setExtra(Gson().toJson(hermesInfo.entryActivityMemory ?: emptyMap<String, Long>()))
                .build()
            DataOuterClass.Data.newBuilder()
                .setMetric(metricInfo)
                .setCommon(commonInfo)
                .build()
        } catch (err: Throwable) {
            null
        }
    }

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true

    override fun taskName(): String = "HERMES_MEMORY"

    companion object {
        /** The code names no point id for Hermes heap reports; this one is this program's own. */
        const val EVENT_TYPE = 1020
    }
}

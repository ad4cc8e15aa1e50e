package com.dalveren.luban.module.koom.data

import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.ReportInfo
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * Wraps one memory event for upload as protobuf only: the event type ordinal as value0, name, key,
 * error, ceiling reasons in dimension0..3 and the extra info in extra. The JSON path returns null.
 */
data class MemoryEventPbInfo(val event: MemoryEventCache) : ReportData {

    override fun getData(): ReportInfo = event

    override suspend fun mapToJsonData(): String? = null

    /** Any exception while building turns into null. */
    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return try {
            val commonInfo = CommonInfo()
                .setPointId(EVENT_TYPE)
                .toPBCommonInfo()
            val metricInfo = DataOuterClass.Metric.newBuilder()
                .setEventType(EVENT_TYPE)
                .setValue0(event.eventType.toDouble())
                .setDimension(0, event.eventName)
                .setDimension(1, event.key)
                .setDimension(2, event.errorMsg)
                .setDimension(3, event.cellingReasons)
                .setExtra(event.extraInfo)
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

    override fun taskName(): String = "KOOM_MEMORY_EVENT"

    companion object {
        /** The code names no point id for memory events; this one is this program's own. */
        const val EVENT_TYPE = 1021
    }
}

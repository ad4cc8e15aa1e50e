package com.dalveren.luban.common.model

import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * One report of a monitor. It goes out over HTTP as JSON when [isHTTPData], or through the
 * tracker as protobuf when [isPbData].
 */
interface ReportData {

    suspend fun getJsonData(): String? = mapToJsonData()

    suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    fun isHTTPData(): Boolean

    fun isPbData(): Boolean

    /** The payload handed to the monitor-event listeners, null when there is none. */
    fun getData(): PreReportPayload?

    suspend fun mapToJsonData(): String?

    suspend fun mapToPbData(): DataOuterClass.Data?

    fun taskName(): String?

    /** Runs just before the report is built and sent. */
    fun onPreReport() {}

    /** Where the JSON form is posted; reports that only go out as protobuf have none. */
    fun reportUrl(): String = ""
}

package com.dalveren.luban.report.reporter_http

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.reporter.ReportSampler

/** Sends the reports that go out as JSON over HTTP, each to its own [ReportData.reportUrl]. */
internal object HttpReporter : ReportSampler() {
    private const val TAG = "HttpReporter"

    @JvmStatic
    val instance: HttpReporter
        get() = this

    /** True when the report reached the server; false when it is not an HTTP report or failed. */
    override suspend fun sample(reportData: ReportData): Boolean = send(reportData) == ReportResult.DELIVERED

    suspend fun send(reportData: ReportData): ReportResult {
        val tag = reportData.taskName() ?: TAG
        if (!reportData.isHTTPData()) {
            LLog.warn(tag, "can't report $tag, it is not a http info")
            return ReportResult.DROPPED
        }
        val url = reportData.reportUrl()
        if (url.isEmpty()) {
            LLog.warn(tag, "can't report $tag, no report url")
            return ReportResult.DROPPED
        }
        reportData.onPreReport()
        val json = reportData.getJsonData() ?: return ReportResult.DROPPED
        LLog.report(tag, reportData, "upload $tag over http")
        return HttpReportClient.post(url, json)
    }
}

package com.dalveren.luban.module.reporter

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.report.reporter_pb.PbReporter

/**
 * Reports the network calls that the OkHttp and TCP monitors measured, as protobuf metrics
 * through PbReporter.
 */
object ReportClient {

    /** The metric event type of a network call. */
    const val NETWORK_EVENT_TYPE = 1016

    /**
     * Sends [netInfo]; with [immediately] on the calling thread, else from the report scope.
     */
    @JvmStatic
    fun report(netInfo: NetInfo, immediately: Boolean, monitorId: ReporterType) {
        val data = NetworkReport(netInfo, monitorId)
        if (immediately) {
            PbReporter.reportImmediately(data, true, 100, false)
        } else {
            PbReporter.report(data, true)
        }
    }

    /** One network call as a report: its times as values, what it was as dimensions. */
    private class NetworkReport(
        private val netInfo: NetInfo,
        private val monitorId: ReporterType
    ) : ReportData {

        override fun isHTTPData(): Boolean = false

        override fun isPbData(): Boolean = true

        override fun getData(): PreReportPayload? = null

        override suspend fun mapToJsonData(): String? = null

        override suspend fun mapToPbData(): DataOuterClass.Data? = try {
            val common = CommonInfo().setPointId(NETWORK_EVENT_TYPE).toPBCommonInfo()
            val metric = DataOuterClass.Metric.newBuilder()
                .setEventType(NETWORK_EVENT_TYPE)
                .setDimension0(netInfo.requestUrl)
                .setDimension1(netInfo.domain)
                .setDimension2(netInfo.method)
                .setDimension3(netInfo.recordType)
                .setDimension4(netInfo.networkFramework)
                .setDimension5(netInfo.networkProtocolName)
                .setDimension6(netInfo.remoteIP)
                .setDimension7(netInfo.requestID)
                .setDimension8(netInfo.errorMessage)
                .setDimension9(netInfo.pageId)
                .setDimension10(netInfo.networkStatus)
                .setDimension11(monitorId.name)
                .setValue0(netInfo.statusCode.toDouble())
                .setValue1(netInfo.errorCode.toDouble())
                .setValue2(netInfo.taskTotalTime.toDouble())
                .setValue3(netInfo.queueDuration.toDouble())
                .setValue4(netInfo.domainLookupDuration.toDouble())
                .setValue5(netInfo.connectDuration.toDouble())
                .setValue6(netInfo.secureConnectDuration.toDouble())
                .setValue7(netInfo.requestDuration.toDouble())
                .setValue8(netInfo.firstByteDuration.toDouble())
                .setValue9(netInfo.responseDuration.toDouble())
                .setValue10(netInfo.taskBytesSent.toDouble())
                .setValue11(netInfo.taskBytesReceived.toDouble())
                .setValue12(netInfo.localCache.toDouble())
                .setValue13(netInfo.reusedConnection.toDouble())
                .setValue14(netInfo.redirectCount.toDouble())
                .setValue15(netInfo.appStatus.toDouble())
                .build()
            DataOuterClass.Data.newBuilder().setCommon(common).setMetric(metric).build()
        } catch (t: Throwable) {
            null
        }

        override fun taskName(): String = if (netInfo.recordType == "tcp") "OKTCP" else "HTTP"
    }
}

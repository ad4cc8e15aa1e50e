/*
 * Reports each incoming TCP push as a NetInfo record while the "OKTCP" task is running.
 * interceptPush checks the running tasks and hands the response to reportPacket. reportPacket
 * notifies the listener, fills a record from the pushed packet and sends it through ReportClient.
 * The push is always passed on unchanged.
 */
package com.dalveren.luban.module.tcp.interceptor

import com.renvemex.network.app.support.InterceptedPush
import com.ixtefen.oktcp.TcpPushInterceptor
import com.ixtefen.oktcp.OkTcpResponse
import com.ixtefen.tcpcore.TcpData
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.tcp.TcpReportListener
import com.dalveren.luban.api.network.tcp.TcpRespCodeParser
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.module.reporter.ReportClient
import com.dalveren.luban.module.reporter.ReporterType
import com.dalveren.luban.module.tcp.parser.ErrorCodeMapper

class ApmPushInterceptor(private val respCodeParser: TcpRespCodeParser) : TcpPushInterceptor {
    var reportListener: TcpReportListener? = null

    @Suppress("ComplexMethod")
    private fun reportPacket(processedResponse: OkTcpResponse) {
        // A packet of another type makes this cast throw, and interceptPush catches and logs that.
        val packet = processedResponse.packet as TcpData
        // The listener is called before the inner-report check below, so it fires even when the
        // record itself is not sent.
        reportListener?.report()
        val pushId = packet.requestId

        val statusInfo = NetInfo().apply {
            queueStartTime = System.currentTimeMillis()
            // A push has no matching request, so the start and end times are equal and
            // taskTotalTime is always 0.
            responseEndTime = queueStartTime
            domain = ""
            taskTotalTime = responseEndTime - queueStartTime
            taskBytesReceived = packet.toByteArray().size.toLong()
            // A parser that returns null gives status code 0.
            statusCode = respCodeParser.parse(processedResponse) ?: 0
            errorCode = ErrorCodeMapper.mapErrorCode(processedResponse)
            errorMessage = processedResponse.error.name
            requestID = pushId
            recordType = "tcp"
            method = "socketpush"
            networkFramework = "apmoktcp"
        }
        val appInfo = AppInfoHolder.appInfo
        if (appInfo != null && !appInfo.isInnerReportEnabled()) {
            LLog.i(TAG, "report inner is Disable")
            return
        }
        ReportClient.report(statusInfo, false, monitorId = ReporterType.INNER_REPORTER)
    }

    override fun interceptPush(next: InterceptedPush): InterceptedPush {
        // Nothing is recorded unless a task named "OKTCP" is registered as running.
        if (TaskManager.getRunningTask().containsKey("OKTCP")) {
            val input = next.response as OkTcpResponse
            try {
                reportPacket(input)
            } catch (e: Exception) {
                LLog.e(TAG, "[interceptPush] error: ${e.message}")
            }
        }
        return next
    }

    companion object {
        const val TAG = "ApmPushInterceptor"
    }
}

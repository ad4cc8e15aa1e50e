/*
 * Measures TCP request–response round trips and reports each one as a NetInfo record while the
 * "OKTCP" task runs. interceptRequest stores a CallRecord, keyed by the packet's request id, that
 * holds the send time and the sent size. interceptResponse finds that record by the same id,
 * completes it with timing, size and codes, and reports it. Both methods return their argument
 * unchanged, so the chain proceeds even if recording fails.
 */
package com.dalveren.luban.module.tcp.interceptor

import com.ixtefen.oktcp.TcpInterceptor
import com.ixtefen.oktcp.OkTcpRequest
import com.ixtefen.oktcp.OkTcpResponse
import com.ixtefen.oktcp.internal.InterceptedRequest
import com.ixtefen.oktcp.internal.InterceptedResponse
import com.ixtefen.tcpcore.TcpData
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.tcp.TcpRespCodeParser
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.module.data.CallRecord
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.module.reporter.ReportClient
import com.dalveren.luban.module.reporter.ReporterType
import com.dalveren.luban.module.tcp.parser.ErrorCodeMapper

class OkTcpRequestInterceptor(private val respCodeParser: TcpRespCodeParser?) : TcpInterceptor {

    /**
     * Records live here from request until response. An entry is removed only when recordResponse
     * finds its id.
     */
    private val pendingRequests = HashMap<String, CallRecord>()

    @Suppress("ReturnCount")
    override fun interceptRequest(next: InterceptedRequest): InterceptedRequest {
        val runningTask = TaskManager.getRunningTask()
        val runningTaskNames: List<String> = runningTask.keys().toList()
        if (runningTaskNames.contains("OKTCP")) {
            return try {
                val processedRequest = next.request
                // Any exception here is logged and the request still goes through.
                recordRequest(processedRequest)
                next
            } catch (e: Exception) {
                LLog.e(TAG, "[interceptRequest] error: ${e.message}")
                next
            }
        }
        return next
    }

    @Suppress("ComplexMethod")
    override fun interceptResponse(next: InterceptedResponse): InterceptedResponse {
        val runningTask = TaskManager.getRunningTask()
        val runningTaskNames: List<String> = runningTask.keys().toList()
        if (runningTaskNames.contains("OKTCP")) {
            // The response's original request supplies the id used to find the stored record.
            val origin = (next.requestCall as InterceptedRequest).request
            val r = next.response as OkTcpResponse
            try {
                recordResponse(origin, r)
            } catch (e: Exception) {
                LLog.e(TAG, "[interceptRequest] error: ${e.message}")
            }
        }
        return next
    }

    @Suppress("ComplexMethod")
    private fun recordRequest(request: OkTcpRequest) {
        val packet = request.packet
        val reqId = packet.requestId

        val info = NetInfo().apply {
            queueStartTime = System.currentTimeMillis()
            requestUrl = request.url
            domain = ""
            taskBytesSent = packet.toByteArray().size.toLong()
        }

        val processInfo: CallRecord = CallRecord(info)
        // A second request with the same id replaces the earlier record, so only the later send
        // time is kept.
        pendingRequests[reqId] = processInfo
    }

    @Suppress("ComplexMethod")
    private fun recordResponse(request: OkTcpRequest, processedResponse: OkTcpResponse) {
        val respPacket = processedResponse.packet as TcpData
        val requestId = request.packet.requestId
        // Without an id the response cannot be matched to a stored record, so nothing is reported.
        if (requestId == null) {
            LLog.e(TAG, "[recordResponse] empty id")
            return
        }
        // Removing rather than reading means each record is reported at most once. A repeated
        // response for the same id finds nothing.
        val callRecord = pendingRequests.remove(requestId)

        if (callRecord == null) {
            LLog.e(TAG, "[recordResponse] empty processInfo")
            return
        }
        val netInfo = callRecord.netInfo
        netInfo.responseEndTime = System.currentTimeMillis()

        // For example, a request queued at 1000 ms whose response arrives at 1250 ms gives
        // taskTotalTime 250.
        netInfo.taskTotalTime = netInfo.responseEndTime - netInfo.queueStartTime
        netInfo.taskBytesReceived = respPacket.toByteArray().size.toLong()

        netInfo.errorCode = ErrorCodeMapper.mapErrorCode(processedResponse)
        netInfo.errorMessage = processedResponse.error.name
        // A null parser, or a parse that returns null, gives status code 0.
        netInfo.statusCode = respCodeParser?.parse(processedResponse) ?: 0
        netInfo.requestID = requestId
        netInfo.recordType = "tcp"
        netInfo.method = "socketrequest"
        netInfo.networkFramework = "apmoktcp"
        // The record has already been removed, so when inner reporting is disabled it is simply
        // dropped.
        val appInfo = AppInfoHolder.appInfo
        if (appInfo != null && !appInfo.isInnerReportEnabled()) {
            LLog.i(TAG, "report inner is Disable")
            return
        }
        ReportClient.report(netInfo, false, monitorId = ReporterType.INNER_REPORTER)
    }

    companion object {
        private const val TAG = "OKTCP_Interceptor"
    }
}

/*
 * Records per-request TCP metrics in two steps. When a request goes out, interceptRequest builds a
 * NetInfo from the client packet and the connection fields in TcpMonitorState, then stores it in
 * netInfoMap under the request id. When the matching response arrives, interceptResponse fetches
 * that NetInfo and fills in received bytes, the mapped error and the response times the network
 * listener stored. It then logs the payload as JSON and hands the record to the HTTP tracker. A
 * response with no stored NetInfo, such as one for a skipped command, is not reported. Both
 * methods catch every Exception and return the chain they were given.
 */
package com.dalveren.app.network.tcp.monitor

import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.apm.network.tcp.TcpErrorMapper
import com.dalveren.app.network.NetworkInterceptorSetup
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.shopeenetwork.common.tcp.TcpClientInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType

class TcpClientMonitorInterceptor : TcpClientInterceptor {
    override fun interceptResponse(response: TcpClientInterceptor.ResponseChain?): TcpClientInterceptor.ResponseChain? {
        LLog.d(
            "TCPClientMonitorInterceptor",
            "interceptResponse : requestId = ${response?.requestChain()?.request()?.packet?.requestId}"
        )
        try {
            //get packet info.
            val shopeeNetworkMagicPacket = response?.response()

            // If the response or its packet is null, or the packet is another type, this cast
            // throws; the catch below logs it and nothing is reported.
            val orgClientPacket = shopeeNetworkMagicPacket?.packet as ShopeeNetworkMagicClientPacket
            val requestId = orgClientPacket.requestId
            //get netInfo from the cacheMap
            val netInfo = TcpMonitorState.netInfoMap.get(requestId)

            //set netInfo properties
            if (netInfo != null) {
                netInfo.taskBytesReceived = orgClientPacket.toByteArray().size.toLong()
                //error code
                netInfo.errorCode =
                    TcpErrorMapper.getErrorCode(shopeeNetworkMagicPacket.error ?: TcpErrorType.NONE)
                netInfo.errorMessage =
                    TcpErrorMapper.getErrorReason(shopeeNetworkMagicPacket.error ?: TcpErrorType.NONE)
                //get response start time
                netInfo.responseStartTime =
                    TcpMonitorState.responseStartTimes.get(requestId) ?: -1
                //get reponse end time
                netInfo.responseEndTime =
                    TcpMonitorState.responseEndTimes.get(requestId) ?: -1
                // Total time runs from queue start to response end: queued at 1000 and ended at
                // 1500 gives 500. A missing end time (-1) makes the difference negative, which is
                // stored as -1.
                val taskTotalTime = netInfo.responseEndTime - netInfo.queueStartTime
                netInfo.taskTotalTime =
                    if (taskTotalTime >= 0) taskTotalTime else -1L

                // Both outcomes log the message body as JSON, at info or error level; the error
                // branch also includes the error type and request id.
                if (shopeeNetworkMagicPacket.success) {
                    val responseStr =
                        "[Response succeed!]\n" + NetworkInterceptorSetup.getGson()
                            .toJson(orgClientPacket.message)
                    SpLoggerHelper.info("SppAuth-SppTcp: $responseStr")
                } else {
                    val responseStr =
                        "[Response Error]=${shopeeNetworkMagicPacket.error}, requestId=$requestId\n ${
                            NetworkInterceptorSetup.getGson().toJson(orgClientPacket.message)
                        }"
                    SpLoggerHelper.error("SppAuth-SppTcp: $responseStr")
                }

                //log
                LuBanMgr.getHttpTracker().reportTcp(netInfo)
            }
        } catch (e: Exception) {
            LLog.d("TCPClientMonitorInterceptor", "interceptResponse : error: ${e.message}")
            e.message
            val responseStr = "TCP Response Exception= ${e.message}"
            SpLoggerHelper.error("SppAuth-SppTcp: $responseStr")
        }
        return response
    }

    override fun interceptRequest(request: TcpClientInterceptor.RequestChain?): TcpClientInterceptor.RequestChain? {
        LLog.d(
            "TCPClientMonitorInterceptor",
            "interceptRequest : requestId = ${request?.request()?.packet?.requestId}"
        )
        try {
            // Same cast rule as in interceptResponse: a null request or a non-client packet
            // throws, is logged at debug level and leaves the request unrecorded.
            val shopeeNetworkMagicPacket = request?.request()?.packet as ShopeeNetworkMagicClientPacket
            val orgClientPacket = shopeeNetworkMagicPacket

            val requestId = orgClientPacket.requestId
            // The URL begins with the command number, so the check below tests its decimal digits.
            // Command 615 gives "615_..." or "615" and is skipped, so its response later finds no
            // NetInfo.
            val requestUrl = TcpMonitorState.buildRequestUrl(orgClientPacket)
            // requests whose url starts with "61" are not recorded
            if (!requestUrl.startsWith("61")) {
                //get NetInfo
                val netInfo = NetInfo()
                //pageID
                netInfo.setPageId(
                    if (FeatureToggles.useActivePageInfo) {
                        ActivePageInfo
                            .getPageId()
                    } else {
                        PageUtils.getPageId()
                    }
                )
                //set request ID
                netInfo.requestID = requestId
                //发送出去的网络流量
                netInfo.taskBytesSent = orgClientPacket.toByteArray().size.toLong()
                //requestUrl
                netInfo.requestUrl = TcpMonitorState.buildRequestUrl(orgClientPacket)
                //get request start time.

                netInfo.queueStartTime =
                    TcpMonitorState.queueStartTimes.get(requestId) ?: -1
                //method
                netInfo.method = "socketrequest"
                //protocol
                netInfo.networkProtocolName = "tcp"
                //local cache
                netInfo.localCache = 0
                //networkStatus
                netInfo.networkStatus = TcpMonitorState.getNetworkStatus()
                //baseNetwork
                netInfo.baseNetworkFramework = "6"
                // Connection fields come from the last onConnectionInfo call in TcpMonitorState,
                // so requests on one connection share the same address and connection UUID; before
                // any call they hold the defaults.
                netInfo.remoteIP = TcpMonitorState.remoteIp
                netInfo.domain = TcpMonitorState.domain
                netInfo.remotePort = TcpMonitorState.remotePort
                netInfo.resolutionMode = if (TcpMonitorState.httpDns) "1" else "0"
                netInfo.connectionUUID = TcpMonitorState.connectionUuid
                //sourceID
                netInfo.sourceID = ""
                // Stored under the request id so interceptResponse can complete it. The queue
                // start time read above is -1 unless the listener's onQueueStart ran with this id
                // before the request reached this point.
                TcpMonitorState.netInfoMap.put(requestId, netInfo)
            }
        } catch (e: Exception) {
            LLog.d("TCPClientMonitorInterceptor", "interceptRequest : error: ${e.message}")
        }
        return request
    }
}

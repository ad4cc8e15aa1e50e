/*
 * Reports each server push as its own TCP record. There is no request phase, so interceptPush
 * creates the NetInfo, fills it from the pushed packet and the connection fields in
 * TcpMonitorState, and sends it to the HTTP tracker at once. Sent bytes are zero and the method is
 * "socketpush", which separates these records from "socketrequest" ones. Any exception is logged
 * at debug level and the chain is returned as received.
 */
package com.dalveren.app.network.tcp.monitor

import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.apm.network.tcp.TcpErrorMapper
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType
import com.dalveren.shopeenetwork.common.tcp.TcpPushInterceptor

class TcpPushMonitorInterceptor : TcpPushInterceptor {
    override fun interceptPush(value: TcpPushInterceptor.PushChain?): TcpPushInterceptor.PushChain? {
        LLog.d(
            "TCPMonitorInterceptor",
            "LuBanOkTcpPushIntercept : requestId = ${value?.response()?.packet?.requestId}"
        )

        try {
            val shopeeNetworkMagicPacket = value?.response()
            // A null push or a packet of another type makes this cast throw, so nothing is
            // reported for it.
            val orgClientPacket = shopeeNetworkMagicPacket?.packet as ShopeeNetworkMagicClientPacket


            //get request ID.
            val requestId = orgClientPacket.requestId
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
            //发送出去的网络流量
            netInfo.taskBytesSent = 0L
            // Only received bytes are counted, taken from the serialised size of the pushed
            // packet.
            netInfo.taskBytesReceived = orgClientPacket.toByteArray().size.toLong()
            //requestUrl
            netInfo.requestUrl =
                TcpMonitorState.buildRequestUrl(orgClientPacket)


            //remoteIP
            netInfo.remoteIP = TcpMonitorState.remoteIp
            //error message
            netInfo.errorMessage =
                TcpErrorMapper.getErrorReason(shopeeNetworkMagicPacket.error ?: TcpErrorType.NONE)
            //protocol
            netInfo.networkProtocolName = "tcp"
            //local cache
            netInfo.localCache = 0
            //Resolution mode
            netInfo.resolutionMode = if (TcpMonitorState.httpDns) "1" else "0"
            //base network
            netInfo.baseNetworkFramework = "6"
            //domain
            netInfo.domain = TcpMonitorState.domain
            //error code
            netInfo.errorCode = TcpErrorMapper.getErrorCode(shopeeNetworkMagicPacket.error ?: TcpErrorType.NONE)
            //port
            netInfo.remotePort = TcpMonitorState.remotePort
            //requestID
            netInfo.requestID = requestId
            //network status
            netInfo.networkStatus = TcpMonitorState.getNetworkStatus()
            //api method
            netInfo.method = "socketpush"

            netInfo.connectionUUID = TcpMonitorState.connectionUuid

            // Response times are read from the listener's maps by the push's request id; an id
            // that was never recorded gives -1.
            netInfo.responseStartTime =
                TcpMonitorState.responseStartTimes.get(requestId) ?: -1


            netInfo.responseEndTime =
                TcpMonitorState.responseEndTimes.get(requestId) ?: -1

            //recalculate taskTotalTime
            val taskTotalTime = netInfo.responseEndTime - netInfo.responseStartTime
            // Total time here spans response start to end, with no queue time involved: start 2000
            // and end 2040 give 40. A missing end time gives a negative difference, which is
            // stored as -1.
            netInfo.taskTotalTime =
                if (taskTotalTime >= 0) taskTotalTime else -1L

            //source ID
            netInfo.sourceID = ""


            //log
            LuBanMgr.getHttpTracker().reportTcp(netInfo)
        } catch (e: Exception) {
            LLog.d("TCPMonitorInterceptor", "interceptResponse : error: ${e.message}")
        }
        return value
    }
}

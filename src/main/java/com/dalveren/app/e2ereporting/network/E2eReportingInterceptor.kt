/*
 * Records TCP request and response timings for end-to-end flow reporting without changing the
 * traffic. For each packet, both hooks take the request id and a command code. A long-command
 * wrapper code is replaced by a key built from the inner command byte. The code is passed as a
 * string to FlowTracker with the "tcp" channel and the command's source from LoginCommandMapping.
 * interceptRequest records the request, and interceptResponse records the duration with the error
 * ordinal and the message's errcode, adding a flow result code when sending failed while push is
 * disabled. Each hook returns its chain unchanged and swallows any exception.
 */
package com.dalveren.app.e2ereporting.network

import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.e2ereporting.LoginCommandMapping
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.protocol.action.Command
import com.dalveren.shopeenetwork.common.tcp.TcpClientInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType

class E2eReportingInterceptor : TcpClientInterceptor {
   
    override fun interceptResponse(packetReceived: TcpClientInterceptor.ResponseChain?): TcpClientInterceptor.ResponseChain? {
        // 插桩文件不能因为上报异常而影响主流程！！！
        try {
            val pack = packetReceived?.response()
            // A null chain, or a packet of any other type, makes this cast throw; the outer catch
            // then drops the whole report.
            val packet = pack?.packet as ShopeeNetworkMagicClientPacket
            val reqId = packet.requestId
            var cmd = packet.orgPacket.command.toInt()
            if (cmd == Command.CMD_LONG_CMD.value) { //longcmd时，取data内第二个字节
                val innerCmd =
                    (packet.orgPacket.data[1].toInt() and 0.inv()).toByte()
                cmd = LoginCommandMapping.INSTANCE.buildCommandKey(innerCmd.toInt())
            }
            val message = packet.message
            // The name sent to FlowTracker is the numeric command code as text, not a readable
            // command name.
            val cmdName = cmd.toString()

            if(pack.error == TcpErrorType.SENDING_FAILED) {
                // The cast assumes the registered region API implements SpaAuthBridge; if it does
                // not, the throw also skips the duration report below.
                val isPushEnable = (RegionApiHolder.getApi() as SpaAuthBridge).isPushEnabled()
                if (!isPushEnable) {
                    FlowTracker.recordFlowResultCode("tcp",
                        82001, null
                    )
                }
            }
            
            // Reports the enum ordinal, so reordering TcpErrorType changes the codes; a null
            // error reports "null".
            val apiResultCode = pack.error?.ordinal.toString()
            // errcode is read by reflection from the message's own class, and getDeclaredField
            // does not search superclasses; a null message, a missing field or a null value all
            // give "-1".
            FlowTracker.recordApiDuration(
                reqId, cmdName, apiResultCode, message?.let {
                    try {
                        it.javaClass.getDeclaredField("errcode").apply {
                            isAccessible = true
                        }[it]?.toString() ?: "-1"
                    } catch (ignore: Exception) {
                        "-1"
                    }
                } ?: "-1", "tcp",
                LoginCommandMapping.commandSourceMap[cmd]
            )
        } catch (_: Exception) {
        }
        // Returned even after a failure, so the response passes on unchanged.
        return packetReceived
    }

    override fun interceptRequest(packetSent: TcpClientInterceptor.RequestChain?): TcpClientInterceptor.RequestChain? {
        // 插桩文件不能因为上报异常而影响主流程！！！
        try {
            // Decoding matches interceptResponse, so both hooks pass the same reqId, cmdName and
            // source for one packet; keep the two in step.
            val packet = packetSent?.request()?.packet as ShopeeNetworkMagicClientPacket
            val reqId = packet.requestId
            var cmd = packet.orgPacket.command.toInt()
            if (cmd == Command.CMD_LONG_CMD.value) { //longcmd时，取data内第二个字节
                val innerCmd =
                    (packet.orgPacket.data[1].toInt() and 0.inv()).toByte()
                cmd = LoginCommandMapping.INSTANCE.buildCommandKey(innerCmd.toInt())
            }
            val cmdName = cmd.toString()
            FlowTracker.recordApiRequest(reqId, cmdName, "tcp", LoginCommandMapping.commandSourceMap[cmd])
        } catch (_: Exception) {
        }
        return packetSent
    }
}

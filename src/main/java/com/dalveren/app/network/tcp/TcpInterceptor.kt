package com.dalveren.app.network.tcp

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.network.NetworkInterceptorSetup
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.shopeenetwork.common.tcp.TcpPushInterceptor

/**
 * Logs each packet the server pushes, with its Wire message written as JSON by the shared Gson
 * (which knows the Wire adapters), and hands the chain on unchanged. A push of another packet type
 * is logged by its readable form; logging never stops the push.
 */
class TcpInterceptor : TcpPushInterceptor {

    override fun interceptPush(value: TcpPushInterceptor.PushChain?): TcpPushInterceptor.PushChain? {
        if (!AppLogger.enabled && !AppLogger.consoleEnabled) {
            return value
        }
        try {
            val packet = value?.response()?.packet ?: return value
            if (packet is ShopeeNetworkMagicClientPacket) {
                val body = packet.message?.let { NetworkInterceptorSetup.getGson().toJson(it) } ?: "{}"
                AppLogger.log("TCP push cmd=" + packet.orgPacket.command + " reqId=" + packet.requestId + " " + body)
            } else {
                AppLogger.log("TCP push " + packet.toReadableString())
            }
        } catch (e: Exception) {
            AppLogger.log("TCP push not logged: " + e.message)
        }
        return value
    }
}

package com.dalveren.shopeenetwork.common.tcp

/**
 * Sees the result of each TCP exchange and hands on the result the next one should see.
 */
interface NetworkTcpInterceptor {
    fun intercept(result: ShopeeNetworkResult): ShopeeNetworkResult

    /**
     * The outcome of one exchange: the packet that came back, if any, with its error or success.
     */
    class ShopeeNetworkResult(private val response: TcpClientInterceptor.Response?) {
        /** The response packet and its status, or null when the exchange produced no packet. */
        fun packetInfo(): TcpClientInterceptor.Response? = response?.takeIf { it.packet != null }
    }
}

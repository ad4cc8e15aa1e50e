package com.dalveren.network

import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.tcp.NetworkTcpInterceptor.ShopeeNetworkResult
import com.dalveren.shopeenetwork.common.tcp.TcpClientInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpPushInterceptor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the TCP client runs its traffic through, gathered before it starts: the interceptors of
 * server pushes, the network interceptors of each request and its response, and the hub of hooks
 * every result passes. Each is registered with the module context that added it, and all run in
 * the order they were added.
 */
open class NetworkBuilder {

    class Registered<T>(val context: BaseContext, val value: T)

    val interceptors: MutableList<Registered<TcpPushInterceptor>> = CopyOnWriteArrayList()

    val networkInterceptors: MutableList<Registered<TcpClientInterceptor>> = CopyOnWriteArrayList()

    val hub = ResultHub()

    fun addInterceptor(context: BaseContext, interceptor: TcpPushInterceptor): NetworkBuilder {
        interceptors.add(Registered(context, interceptor))
        return this
    }

    fun addNetworkInterceptor(context: BaseContext, interceptor: TcpClientInterceptor): NetworkBuilder {
        networkInterceptors.add(Registered(context, interceptor))
        return this
    }

    /** A push passes every push interceptor in turn; null from one ends the chain. */
    fun interceptPush(chain: TcpPushInterceptor.PushChain?): TcpPushInterceptor.PushChain? {
        var current = chain
        for (registered in interceptors) {
            current = registered.value.interceptPush(current) ?: return null
        }
        return current
    }

    /** A request passes every network interceptor in turn; null from one ends the chain. */
    fun interceptRequest(chain: TcpClientInterceptor.RequestChain?): TcpClientInterceptor.RequestChain? {
        var current = chain
        for (registered in networkInterceptors) {
            current = registered.value.interceptRequest(current) ?: return null
        }
        return current
    }

    /** A response passes every network interceptor in turn; null from one ends the chain. */
    fun interceptResponse(chain: TcpClientInterceptor.ResponseChain?): TcpClientInterceptor.ResponseChain? {
        var current = chain
        for (registered in networkInterceptors) {
            current = registered.value.interceptResponse(current) ?: return null
        }
        return current
    }

    /** The hooks each result passes, each one handed what the one before returned. */
    class ResultHub {
        private val hooks: MutableList<Registered<(ShopeeNetworkResult) -> ShopeeNetworkResult>> =
            CopyOnWriteArrayList()

        fun attach(context: BaseContext, hook: (ShopeeNetworkResult) -> ShopeeNetworkResult) {
            hooks.add(Registered(context, hook))
        }

        fun dispatch(result: ShopeeNetworkResult): ShopeeNetworkResult {
            var current = result
            for (registered in hooks) {
                current = registered.value(current)
            }
            return current
        }
    }
}

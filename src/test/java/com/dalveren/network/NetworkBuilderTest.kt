package com.dalveren.network

import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.tcp.NetworkTcpInterceptor.ShopeeNetworkResult
import com.dalveren.shopeenetwork.common.tcp.TcpClientInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpPushInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class NetworkBuilderTest {
    private val context = BaseContext("app", "app")

    private class Chain(val label: String) : TcpPushInterceptor.PushChain {
        override fun response(): TcpClientInterceptor.Response? = null
    }

    @Test
    fun pushInterceptorsRunInTheOrderAddedAndNullEndsTheChain() {
        val seen = mutableListOf<String>()
        val builder = NetworkClient()
        builder.addInterceptor(context, object : TcpPushInterceptor {
            override fun interceptPush(value: TcpPushInterceptor.PushChain?): TcpPushInterceptor.PushChain? {
                seen.add("first:" + (value as Chain).label)
                return Chain("changed")
            }
        }).addInterceptor(context, object : TcpPushInterceptor {
            override fun interceptPush(value: TcpPushInterceptor.PushChain?): TcpPushInterceptor.PushChain? {
                seen.add("second:" + (value as Chain).label)
                return null
            }
        }).addInterceptor(context, object : TcpPushInterceptor {
            override fun interceptPush(value: TcpPushInterceptor.PushChain?): TcpPushInterceptor.PushChain? {
                seen.add("third")
                return value
            }
        })

        assertNull(builder.interceptPush(Chain("push")))
        assertEquals(listOf("first:push", "second:changed"), seen)
    }

    @Test
    fun eachHubHookGetsWhatTheOneBeforeReturned() {
        val builder = NetworkBuilder()
        val first = ShopeeNetworkResult(null)
        val second = ShopeeNetworkResult(TcpClientInterceptor.Response(null, null, true))
        val handed = mutableListOf<ShopeeNetworkResult>()
        builder.hub.attach(context) { handed.add(it); second }
        builder.hub.attach(context) { handed.add(it); it }

        assertSame(second, builder.hub.dispatch(first))
        assertEquals(listOf(first, second), handed)
        assertNull(second.packetInfo())
    }
}

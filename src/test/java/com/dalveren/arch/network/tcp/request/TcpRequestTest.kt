package com.dalveren.arch.network.tcp.request

import com.dalveren.arch.network.manager.TcpRequestManager
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class TcpRequestTest {

    @Test
    fun registeringPutsTheRequestUnderItsIdInTheManager() {
        TcpRequestManager.instance = null
        val first = object : TcpRequest() {}
        val second = object : TcpRequest() {}
        first.register()
        second.register()
        assertNotEquals(first.requestId.key(), second.requestId.key())
        assertSame(first, TcpRequestManager.instance.requests[first.requestId.key()])
        assertSame(second, TcpRequestManager.instance.requests[second.requestId.key()])
    }
}

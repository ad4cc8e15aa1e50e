package com.ixbevo.tcp

import base.MessageTcpV2
import com.ixbevo.tcp.env.MyEnvironment
import com.ixbevo.tcp.env.Region
import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.interfaces.ResultCallback
import com.ixbevo.tcp.model.TcpRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TcpDispatcherTest {

    @Test
    fun afterTwentyFailuresTheCallerHearsOnlyServerDown() {
        val dispatcher = TcpDispatcher(MyEnvironment(), TcpConfig(TcpConfig.TcpConfigBuilder(Region.MY)))
        repeat(20) { dispatcher.onFailure(TcpException(10000, "connect failed")) }
        val answers = ArrayList<Int>()

        val ping = MessageTcpV2.GetMinAppVersionReq.newBuilder().setRequestid("r1").build()
        dispatcher.sendRequest(TcpRequest("r1", 27, ping), object : ResultCallback {
            override fun onSuccess() {
                answers.add(0)
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                answers.add(errorCode)
            }
        })

        assertEquals(listOf(10008), answers)
    }
}

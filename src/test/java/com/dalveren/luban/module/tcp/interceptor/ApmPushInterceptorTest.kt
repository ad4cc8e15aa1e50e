package com.dalveren.luban.module.tcp.interceptor

import com.dalveren.luban.api.network.tcp.TcpReportListener
import com.dalveren.luban.api.network.tcp.TcpRespCodeParser
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.module.tcp.TcpTaskProvider
import com.ixtefen.oktcp.OkTcpResponse
import com.ixtefen.tcpcore.TcpData
import com.ixtefen.tcpcore.exception.TcpCoreError
import com.renvemex.network.app.support.InterceptedPush
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApmPushInterceptorTest {

    @After
    fun tearDown() {
        TaskManager.getRunningTask().remove("OKTCP")
    }

    @Test
    fun aPushIsReportedWhileTheTcpTaskRuns() {
        TaskManager.getRunningTask()["OKTCP"] = TcpTaskProvider(true, null).createTask()
        var reports = 0
        val interceptor = ApmPushInterceptor(object : TcpRespCodeParser {
            override fun parse(resp: OkTcpResponse): Int? = 0
        })
        interceptor.reportListener = object : TcpReportListener {
            override fun report() { reports++ }
        }
        val packet = object : TcpData {
            override fun getRequestId() = "push-1"
            override fun toByteArray() = ByteArray(3)
        }

        interceptor.interceptPush(InterceptedPush(OkTcpResponse(TcpCoreError.NONE, packet)))

        assertEquals(1, reports)
    }
}

package com.ixbevo.cybereye.exporter

import androidx.core.view.v0
import com.ixbevo.cybereye.log.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class GatewayExportCallbackTest {

    private class Lines : Logger {
        val lines = mutableListOf<String>()
        override fun d(tag: String, message: String) { lines += "d $tag $message" }
        override fun i(tag: String, message: String) { lines += "i $tag $message" }
        override fun w(tag: String, message: String, throwable: Throwable?) { lines += "w $tag $message" }
        override fun e(tag: String, message: String, throwable: Throwable?) { lines += "e $tag $message" }
    }

    @After
    fun noLogger() {
        v0.g_3 = null
    }

    @Test
    fun exportOutcomeGoesToTheMetricsLogger() {
        GatewayExportCallback().onSuccess("{}")
        val log = Lines()
        v0.g_3 = log

        GatewayExportCallback().onSuccess("{}")
        GatewayExportCallback().onFailure(503, "busy")

        assertEquals(
            listOf(
                "i Cybereye-GatewayExporter export success!",
                "e Cybereye-GatewayExporter export failed, errCode: 503, errMsg: busy",
            ),
            log.lines,
        )
    }
}

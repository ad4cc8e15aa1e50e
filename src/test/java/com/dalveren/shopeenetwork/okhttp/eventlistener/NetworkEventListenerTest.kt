package com.dalveren.shopeenetwork.okhttp.eventlistener

import com.dalveren.shopeenetwork.common.AptLogConfig
import com.dalveren.shopeenetwork.common.NetworkEventReporter
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkEventListenerTest {
    private class Reporter(private val enabled: Boolean) : NetworkEventReporter {
        val reports = mutableListOf<Pair<String, HashMap<String, String>?>>()
        override fun isEnabled() = enabled
        override fun getConfig(): AptLogConfig? = null
        override fun getDeviceId() = "dev-1"
        override fun reportBci(tag: String, content: HashMap<String, String>?) {
            reports.add(tag to content)
        }
    }

    private fun call(reporter: Reporter) {
        val answer = Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("ok".toResponseBody(null)).build()
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(answer)
            .eventListenerFactory { NetworkEventListener(reporter.config, reporter) }
            .build()
        client.newCall(Request.Builder().url("http://127.0.0.1:1/a").build()).execute().close()
    }

    @Test
    fun finishedCallIsReportedWithItsUrlAndDevice() {
        val reporter = Reporter(true)
        call(reporter)
        assertEquals(1, reporter.reports.size)
        val (tag, content) = reporter.reports[0]
        assertEquals("okhttp_call", tag)
        assertEquals("http://127.0.0.1:1/a", content!!["url"])
        assertEquals("dev-1", content["device_id"])
    }

    @Test
    fun disabledReporterGetsNothing() {
        val reporter = Reporter(false)
        call(reporter)
        assertTrue(reporter.reports.isEmpty())
    }
}

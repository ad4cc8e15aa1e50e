package com.dalveren.monitor

import com.dalveren.monitor.network.model.EventSubType
import com.dalveren.monitor.network.model.TrackerErrorEvent
import com.dalveren.shopeetracker.ShopeeTracker
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingSendTaskTest {
    @Test
    fun aDatabaseErrorIsSentGzippedToThePerformancePathOfTheTrackingUrl() {
        val paths = ArrayList<String>()
        val bodies = ArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            paths.add(ex.requestURI.path)
            bodies.add(GZIPInputStream(ex.requestBody).readBytes().toString(Charsets.UTF_8))
            ex.sendResponseHeaders(200, -1)
            ex.close()
        }
        server.start()
        try {
            ShopeeTracker.initialize()
            ShopeeTracker.getInstance().trackingUrl = "http://127.0.0.1:${server.address.port}/v1/tr"
            TrackingSendTask(TrackerErrorEvent(true, "boom", "trace", EventSubType.INIT_DATABASE.value)).run()

            // Tracking batches that earlier tests left queued may reach the same server first
            // (/v1/tr); the error goes alone to the performance path.
            assertEquals(listOf("/v1/pf"), paths.filter { it != "/v1/tr" })
            val sent = JSONArray(bodies[paths.indexOf("/v1/pf")]).getJSONObject(0)
            assertEquals("tracker_error", sent.getString("type"))
            assertEquals("boom", sent.getJSONObject("event").getString("message"))
        } finally {
            ShopeeTracker.getInstance().trackingUrl = ""
            server.stop(0)
        }
    }
}

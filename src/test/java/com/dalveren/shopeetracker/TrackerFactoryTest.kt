package com.dalveren.shopeetracker

import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.eventhandler.EventStore
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.rcmd.RCMDData
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackerFactoryTest {
    @Before
    fun setUp() {
        EventStore.clear()
        EventTypeStrategyManager.reset()
    }

    @After
    fun tearDown() {
        EventStore.clear()
        EventTypeStrategyManager.reset()
        ShopeeTracker.getInstance().trackingUrl = ""
    }

    private fun drain() {
        ExecutorsManager.getDataService().submit {}.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun performanceEventsAreKeptAndSentGzippedToTheTrackingUrl() {
        val bodies = ArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/tr") { ex ->
            bodies.add(GZIPInputStream(ex.requestBody).readBytes().toString(Charsets.UTF_8))
            ex.sendResponseHeaders(200, -1)
            ex.close()
        }
        server.start()
        try {
            ShopeeTracker.initialize()
            ShopeeTracker.getInstance().trackingUrl = "http://127.0.0.1:${server.address.port}/tr"
            TrackerFactory.getPerformance().track(mapOf("metric" to "cold_start", "value" to 1200))
            drain()
            assertEquals(1, EventStore.pending(EventTypeStrategyManager.TYPE_PERFORMANCE).size)

            assertEquals(1, EventStore.flush(EventTypeStrategyManager.TYPE_PERFORMANCE))
            val sent = JSONArray(bodies.single()).getJSONObject(0)
            assertEquals(EventTypeStrategyManager.TYPE_PERFORMANCE, sent.getInt("type"))
            assertEquals("cold_start", JSONObject(sent.getString("data")).getString("metric"))
            assertEquals(0, EventStore.size())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aFailedUploadKeepsTheRecords() {
        ShopeeTracker.getInstance().trackingUrl = "http://127.0.0.1:1/tr"
        EventStore.add(EventTypeStrategyManager.TYPE_UBT, "{}")
        assertEquals(0, EventStore.flush(EventTypeStrategyManager.TYPE_UBT))
        assertEquals(1, EventStore.size())
    }

    @Test
    fun twoFlushesAtTheSameMomentSendEachRecordOnce() {
        val bodies = CopyOnWriteArrayList<String>()
        val arrived = CountDownLatch(1)
        val answer = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/tr") { ex ->
            bodies.add(GZIPInputStream(ex.requestBody).readBytes().toString(Charsets.UTF_8))
            arrived.countDown()
            answer.await(5, TimeUnit.SECONDS)
            ex.sendResponseHeaders(200, -1)
            ex.close()
        }
        server.start()
        try {
            ShopeeTracker.initialize()
            ShopeeTracker.getInstance().trackingUrl = "http://127.0.0.1:${server.address.port}/tr"
            TrackerFactory.getRealtimeTracker().track(mapOf("n" to 1))
            assertTrue(arrived.await(5, TimeUnit.SECONDS))
            // A second flush while the server has not answered the realtime batch yet (the tracker's start flushes
            // what earlier runs left on its caller's thread, beside the network thread's flushes).
            EventStore.flushAll()
            answer.countDown()
            ExecutorsManager.getNetworkService().submit {}.get(5, TimeUnit.SECONDS)
            assertEquals(bodies.toString(), 1, bodies.size)
            assertEquals(0, EventStore.size())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun dataPointsAreKeptOnlyOnceTheConfigEnablesThem() {
        assertFalse(EventStore.add(EventTypeStrategyManager.TYPE_DATA_POINT, "{}"))
        EventTypeStrategyManager.apply(JSONArray("""[{"type":4,"enable":true}]"""))
        assertTrue(EventStore.add(EventTypeStrategyManager.TYPE_DATA_POINT, "{}"))
    }

    @Test
    fun pageDurationCountsEachSectionUntilItHidesOrThePageEnds() {
        TrackerFactory.getUbtTracker().onPageStart(PageStartModel().apply { page_id = "p1"; page_type = "home"; timestamp = 1000 })
        TrackerFactory.getUbtTracker().onSectionShow(SectionShowModel().apply { page_id = "p1"; section_id = "a"; timestamp = 1100 })
        TrackerFactory.getUbtTracker().onSectionShow(SectionShowModel().apply { page_id = "p1"; section_id = "b"; timestamp = 1200 })
        TrackerFactory.getUbtTracker().onSectionHidden(SectionHiddenModel().apply { page_id = "p1"; section_id = "a"; timestamp = 1400 })
        TrackerFactory.getUbtTracker().onPageEnd(PageEndModel().apply { page_id = "p1"; timestamp = 2000 })

        val record = JSONObject(EventStore.pending(EventTypeStrategyManager.TYPE_UBT).single().data)
        assertEquals(1000, record.getLong("duration"))
        assertEquals("home", record.getString("page_type"))
        assertEquals(300, record.getJSONObject("sections").getLong("a"))
        assertEquals(800, record.getJSONObject("sections").getLong("b"))
    }

    @Test
    fun sequenceStartsAgainWithANewSession() {
        SessionManager.forceRefreshSessionId()
        val first = SessionManager.sessionId
        assertEquals(1, SessionManager.sequenceId)
        assertEquals(2, SessionManager.sequenceId)
        SessionManager.forceRefreshSessionId()
        assertEquals(1, SessionManager.sequenceId)
        assertTrue(first != SessionManager.sessionId)
    }

    @Test
    fun rcmdConfigsGetTheNewestRecordsOfTheirKeyUpToTheLimit() {
        CacheManager.clearRcmd()
        CacheManager.cacheRcmdData(RCMDData("feed", """{"n":1}""", 1))
        CacheManager.cacheRcmdData(RCMDData("feed", """{"n":3}""", 3))
        CacheManager.cacheRcmdData(RCMDData("feed", """{"n":2}""", 2))
        CacheManager.cacheRcmdData(RCMDData("other", """{"n":9}""", 9))

        val result = TrackerFactory.getUbtTracker().handleRcmdConfigs(listOf(RCMDFetchConfig().apply { key = "feed"; limit = 2 }))
        val data = result.getJSONObject(0).getJSONArray("data")
        assertEquals(2, data.length())
        assertEquals(3, data.getJSONObject(0).getInt("n"))
        assertEquals(2, data.getJSONObject(1).getInt("n"))
    }
}

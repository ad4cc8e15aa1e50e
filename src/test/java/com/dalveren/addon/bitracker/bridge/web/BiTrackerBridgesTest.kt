package com.dalveren.addon.bitracker.bridge.web

import android.webkit.WebView
import com.dalveren.addon.bitracker.BiTracker
import com.dalveren.addon.bitracker.proto.AutoPvRequest
import com.dalveren.addon.bitracker.proto.ConfigResult
import com.dalveren.addon.bitracker.proto.TrackBiEventRequest
import com.dalveren.addon.bitracker.proto.TrackedEvent
import com.dalveren.addon.bitracker.proto.TrackerResult
import com.dalveren.addon.bitracker.proto.TrackerStatus
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BiTrackerBridgesTest {

    private class Tracker : BiTracker {
        val actions = mutableListOf<String>()
        val payloads = mutableListOf<JsonObject>()
        val events = mutableListOf<TrackedEvent>()
        var status: TrackerStatus = TrackerStatus.Idle

        override fun logUserAction(data: String) { actions += data }
        override fun logPayload(payload: JsonObject) { payloads += payload }
        override fun reportRealtime(data: String) {}
        override fun parseRcmdConfigs(jsonString: String) = ConfigResult.Success(JSONArray())
        override fun reportPageStart(jsonString: String) = TrackerResult.Idle
        override fun reportPageEnd(jsonString: String) = TrackerResult.Idle
        override fun reportPageUpdate(jsonString: String) = TrackerResult.Idle
        override fun reportSectionShow(jsonString: String) = TrackerResult.Idle
        override fun reportSectionHidden(jsonString: String) = TrackerResult.Idle
        override fun reportPerformance(request: TrackedEvent): TrackerStatus { events += request; return status }
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun biEventsAreLoggedOneByOneAndAutoPvPassesItsParams() {
        val tracker = Tracker()

        TrackBiEventBridge(context, tracker).onBridgeCalled(TrackBiEventRequest("[{\"a\":1},{\"b\":2}]"))
        AutoPvBridge(context, tracker).onBridgeCalled(AutoPvRequest(JsonObject().apply { addProperty("page", "home") }))
        AutoPvBridge(context, tracker).onBridgeCalled(AutoPvRequest(null))

        assertEquals(listOf("{\"a\":1}", "{\"b\":2}"), tracker.actions)
        assertEquals("{\"page\":\"home\"}", tracker.payloads.single().toString())
    }

    @Test
    fun performanceEventsNeedSubtypeAndPayloadAndReportTheTrackerStatus() {
        val tracker = Tracker()
        val page = RecordingBridgeCallback()
        val bridge = TrackPerformanceBridge(context, tracker)
        bridge.onAttachView(WebView(context), page)
        fun args(json: String) = JsonParser.parseString(json).asJsonObject

        bridge.onBridgeCalled("1", args("{\"subtype\":7,\"payload\":{\"ms\":12}}"))
        bridge.onBridgeCalled("2", args("{\"payload\":{}}"))
        tracker.status = TrackerStatus.Failed("busy", 3)
        bridge.onBridgeCalled("3", args("{\"subtype\":7,\"payload\":{},\"sampleRate\":100}"))

        assertEquals(listOf(20, 100), tracker.events.map { it.sampleRate })
        assertEquals(7, tracker.events[0].subtype)
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"responseData\":{\"error\":0"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("Key subtype not found."))
        assertTrue(page.awaitJson(3), page.awaitJson(3).contains("\"error\":3,\"errorMessage\":\"busy\""))
    }
}

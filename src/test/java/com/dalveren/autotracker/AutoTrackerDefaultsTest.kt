package com.dalveren.autotracker

import com.dalveren.shopeetracker.eventhandler.EventStore
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoTrackerDefaultsTest {
    @After
    fun tearDown() {
        EventStore.clear()
    }

    @Test
    fun aVisitFromStartToEndIsReportedAsAutoViewWithItsDurationAndForgotten() {
        EventStore.clear()
        AutoTrackerDefaults.currentPageType = "Splash"
        TrackStartTask("Home", null, "home@1", 1_700_000_000_000L, 5000L).run()
        val visit = AutoTrackerDefaults.findEvent("home@1")!!
        assertEquals("Home", AutoTrackerDefaults.currentPageType)

        TrackEndTask("home@1", null, "Home", 8000L).run()
        ExecutorsManager.getDataService().submit {}.get(5, TimeUnit.SECONDS)

        assertNull(AutoTrackerDefaults.findEvent("home@1"))
        val record = JSONObject(EventStore.pending(EventTypeStrategyManager.TYPE_UBT).single().data)
        assertEquals("auto_view", record.getString("operation"))
        assertEquals("Home", record.getString("page_type"))
        val data = record.getJSONObject("data")
        assertEquals(3000, data.getLong("duration"))
        assertEquals("Splash", data.getString("referer_page_type"))
        assertEquals(visit.id, data.getString("view_id"))
    }
}

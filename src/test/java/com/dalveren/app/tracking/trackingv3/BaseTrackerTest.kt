package com.dalveren.app.tracking.trackingv3

import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseTrackerTest {
    private val logged = mutableListOf<TrackingEvent>()
    private val sink: (Any) -> Unit = { logged.add(it as TrackingEvent) }

    @Before
    fun setUp() {
        UserActionV3.sinks.add(sink)
    }

    @After
    fun tearDown() {
        UserActionV3.sinks.remove(sink)
    }

    @Test
    fun clickDefaultsFillSectionParamsAndTrackerPageType() {
        BaseTracker.`logClick$default`(BaseTracker("home"), "banner", null, null, null, 2 or 4 or 8, null)
        val info = logged.single().info
        assertEquals("click", info.operation)
        assertEquals("banner", info.targetType)
        assertEquals("", info.pageSection)
        assertEquals("home", info.pageType)
        assertSame(BaseTracker.emptyParams, info.data)
    }

    @Test
    fun impressionWithBlankPageTypeTakesTrackerPageTypeAndEmptyListIsDropped() {
        val tracker = BaseTracker("home")
        tracker.logImpression(Info.InfoBuilder.builder().withPageType("  "), listOf(JsonObject()))
        tracker.logImpression(Info.InfoBuilder.builder().withPageType("other"), listOf(JsonObject()))
        tracker.logImpression(Info.InfoBuilder.builder(), emptyList())
        assertEquals(listOf("home", "other"), logged.map { it.info.pageType })
        assertEquals("impression", logged[0].info.operation)
    }

    @Test
    fun noOpTrackerDropsPageViewsButKeepsClicks() {
        NoOpTracker.instance.logPageView(JsonObject())
        NoOpTracker.instance.logClick("t", "s", null, "p")
        assertEquals(listOf("click"), logged.map { it.info.operation })
    }
}

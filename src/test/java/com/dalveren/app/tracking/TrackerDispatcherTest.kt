package com.dalveren.app.tracking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackerDispatcherTest {

    private class Recorder(private val excluded: Set<String>) : EventTracker {
        val events = ArrayList<Pair<String, Map<String, *>>>()
        override fun logEvent(name: String, params: Map<String, *>) {
            events.add(name to params)
        }
        override fun getExcludedEvents(): Set<String> = excluded
    }

    @Test
    fun eachTrackerGetsTheEventUnlessItExcludesIt() {
        val all = Recorder(emptySet())
        val noShare = Recorder(setOf("share"))
        TrackerDispatcher(listOf(all, noShare)).apply {
            trackEvent("share", "link")
            trackEvent("login", "ok")
        }
        assertEquals(listOf("share" to mapOf("share" to "link"), "login" to mapOf("login" to "ok")), all.events)
        assertEquals(listOf("login"), noShare.events.map { it.first })
    }
}

package com.dalveren.luban.common.utils.device.fold

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class FoldStateMonitorTest {
    private val seen = ArrayList<Pair<FoldState, Any?>>()
    private val observer = object : FoldStateListener {
        override fun onFoldChanged(previousFoldState: FoldState, eventType: Int, details: Map<String, *>?) {
            seen.add(previousFoldState to details?.get("state"))
        }
    }

    @After
    fun tearDown() {
        FoldStateMonitor.observers.remove(observer)
        FoldStateMonitor.update(FoldState.UNKNOWN, null)
    }

    @Test
    fun observersHearEachChangeOfPostureWithThePostureItLeft() {
        FoldStateMonitor.update(FoldState.UNKNOWN, null)
        FoldStateMonitor.observers.add(observer)

        FoldStateMonitor.update(FoldState.FLAT, "Home")
        FoldStateMonitor.update(FoldState.FLAT, "Home")
        FoldStateMonitor.update(FoldState.HALF_OPENED, "Home")

        assertEquals(listOf(FoldState.UNKNOWN to "FLAT", FoldState.FLAT to "HALF_OPENED"), seen)
        assertEquals(FoldState.HALF_OPENED, FoldStateMonitor.state)
    }
}

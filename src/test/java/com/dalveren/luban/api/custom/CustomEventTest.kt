package com.dalveren.luban.api.custom

import org.junit.Assert.assertEquals
import org.junit.Test

class CustomEventTest {

    @Test
    fun reportHandsTheBuiltEventToItsReporter() {
        val reported = ArrayList<CustomEvent>()
        CustomEvent(9003) { reported.add(it) }
            .withTag("plugin")
            .addValue("install")
            .addValue(2)
            .withValues(listOf(1.5, 3L))
            .report()

        assertEquals(1, reported.size)
        assertEquals(9003, reported[0].eventType)
        assertEquals(listOf("plugin", "install"), reported[0].dimensions)
        assertEquals(listOf(2.0, 1.5, 3.0), reported[0].values)
    }
}

package com.dalveren.app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class ClickListenerWrapperTest {
    @Test
    fun releasedWrapperIgnoresClicks() {
        var runs = 0
        val wrapper = ClickListenerWrapper { runs++ }
        wrapper.onClick(null)
        wrapper.release()
        wrapper.onClick(null)
        assertEquals(1, runs)
    }
}

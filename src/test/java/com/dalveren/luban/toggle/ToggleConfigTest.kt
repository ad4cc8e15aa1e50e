package com.dalveren.luban.toggle

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ToggleConfigTest {

    @Test
    fun newestTouchInterceptorWinsAndNeedsTheLooperMonitor() {
        val config = ToggleConfig(apmLooperMonitorOn = true, touchEventInterceptOn = true, touchEventInterceptOnV3 = true)
        config.applyOverrides()
        config.applyRestrictions()
        assertTrue(config.touchEventInterceptOnV3)
        assertFalse(config.touchEventInterceptOn)

        val noLooper = ToggleConfig(apmLooperMonitorOn = false, touchEventInterceptOnV3 = true)
        noLooper.applyOverrides()
        noLooper.applyRestrictions()
        assertFalse(noLooper.touchEventInterceptOnV3)
    }
}

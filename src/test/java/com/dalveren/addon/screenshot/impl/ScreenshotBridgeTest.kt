package com.dalveren.addon.screenshot.impl

import android.net.Uri
import com.dalveren.addon.screenshot.ScreenshotEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenshotBridgeTest {

    private val bridge = ScreenshotBridge(RuntimeEnvironment.getApplication()) { "HomeActivity" }

    @Test
    fun startsAndStopsWatching() {
        bridge.start()
        assertTrue(bridge.isRunning())
        bridge.stop()
        assertFalse(bridge.isRunning())
    }

    @Test
    fun reportsEachNewScreenshotOnceAndIgnoresOtherImages() {
        val events = mutableListOf<ScreenshotEvent>()
        bridge.addListener { events += it }

        bridge.onImageChanged(Uri.parse("content://media/external/images/media/Screenshot_20240101.png"))
        bridge.onImageChanged(Uri.parse("content://media/external/images/media/Screenshot_20240101.png"))
        bridge.onImageChanged(Uri.parse("content://media/external/images/media/IMG_0001.jpg"))
        bridge.onImageChanged(Uri.parse("content://media/external/images/media/screenshot_20240102.png"))

        assertEquals(2, events.size)
    }
}

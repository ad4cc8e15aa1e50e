package com.dalveren.addon.screenshot

import android.webkit.WebView
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenshotAddonTest {

    private class Detector : ScreenshotController {
        val listeners = mutableListOf<ScreenshotListener>()
        var running = false
        var accept = true

        override fun start() { running = true }
        override fun stop() { running = false }
        override fun addListener(listener: ScreenshotListener): Boolean = accept && listeners.add(listener)
        override fun isRunning() = running
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun pagesRegisterForScreenshotsAndHearEachOne() {
        val detector = Detector()
        val page = RecordingBridgeCallback()
        val context = RuntimeEnvironment.getApplication()
        val handlers = (object : ScreenshotAddon(detector) {}).createBridge(context).modules
            .associateBy { it.moduleName } as Map<String, BridgeHandler<Any?, Any?>>
        handlers.values.forEach { it.onAttachView(WebView(context), page) }

        handlers.getValue("registerScreenshotDetection").onBridgeCalled("r", null)
        detector.listeners.single().onScreenshot(ScreenshotEvent())
        handlers.getValue("unregisterScreenshotDetection").onBridgeCalled("u", null)
        detector.accept = false
        handlers.getValue("registerScreenshotDetection").onBridgeCalled("r2", null)

        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"responseId\":\"r\",\"responseData\":{\"error\":0"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("{\"error\":0,\"message\":\"Success\"}"))
        assertTrue(page.awaitJson(3), page.awaitJson(3).contains("\"error\":1,\"errorMessage\":\"Error occurred while unregistering"))
        assertTrue(page.awaitJson(4), page.awaitJson(4).contains("\"error\":1,\"errorMessage\":\"Error occurred while registering"))
        assertEquals(1, detector.listeners.size)
    }
}

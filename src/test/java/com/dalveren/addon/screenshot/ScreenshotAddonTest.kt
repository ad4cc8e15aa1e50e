package com.dalveren.addon.screenshot

import android.os.Looper
import android.webkit.WebView
import com.dalveren.addon.screenshot.bridge.react.RNScreenshotModule
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenshotAddonTest {

    private class Detector : ScreenshotController {
        val listeners = mutableListOf<ScreenshotListener>()
        var running = false
        var accept = true

        override fun start() { running = true }
        override fun stop() { running = false }
        override fun addListener(listener: ScreenshotListener): Boolean = accept && listeners.add(listener)
        override fun removeListener(listener: ScreenshotListener): Boolean = listeners.remove(listener)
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
        assertEquals(0, detector.listeners.size)
    }

    @Test
    fun aReactPageThatUnregistersHearsNoMoreScreenshots() {
        val detector = Detector()
        val screen = Robolectric.buildActivity(ReactActivity2::class.java)
        screen.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val page = screen.create().start().get()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        context.onHostResume(page)
        val module = (object : ScreenshotAddon(detector) {}).createReactPackage().createNativeModules(context).single() as RNScreenshotModule
        val js = RecordingPromise.queue()

        module.registerDetection(page.reactTag, "", RecordingPromise(js))
        module.registerDetection(page.reactTag, "", RecordingPromise(js))
        module.unregisterDetection(page.reactTag, "", RecordingPromise(js))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, js.size)
        assertEquals(0, detector.listeners.size)
    }
}

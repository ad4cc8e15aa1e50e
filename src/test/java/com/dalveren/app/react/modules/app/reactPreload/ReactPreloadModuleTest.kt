package com.dalveren.app.react.modules.app.reactPreload

import com.dalveren.app.react.ReactPreloadRegistry
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReactPreloadModuleTest {
    private val module = ReactPreloadModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))

    @After
    fun tearDown() = ReactPreloadRegistry.rootViews.clear()

    @Test
    fun removeDropsThePreloadedRootViewOfTheModule() {
        @Suppress("UNCHECKED_CAST")
        val views = ReactPreloadRegistry.rootViews as MutableMap<Any, Any>
        views["ORDER_LIST"] = "root view"
        views["CART"] = "root view"
        val outcomes = RecordingPromise.queue()

        module.remove("{\"moduleName\":\"ORDER_LIST\"}", RecordingPromise(outcomes))

        val outcome = RecordingPromise.next(outcomes)
        assertTrue(outcome, outcome.contains("\"error\":0"))
        assertFalse(views.containsKey("ORDER_LIST"))
        assertTrue(views.containsKey("CART"))
    }

    @Test
    fun addWithoutModuleNameIsRefused() {
        val outcomes = RecordingPromise.queue()

        module.add("{\"data\":\"{}\"}", RecordingPromise(outcomes))

        val outcome = RecordingPromise.next(outcomes)
        assertTrue(outcome, outcome.contains("No moduleName"))
    }
}

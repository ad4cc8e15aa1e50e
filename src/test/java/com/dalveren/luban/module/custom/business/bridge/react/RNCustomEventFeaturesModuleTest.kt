package com.dalveren.luban.module.custom.business.bridge.react

import com.dalveren.luban.api.custom.CustomEvent
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class RNCustomEventFeaturesModuleTest {

    companion object {
        /** The loader keeps the first monitor it finds, so every test reads the one list. */
        val reported = ArrayList<CustomEvent>()
    }

    @Before
    fun registerMonitor() {
        reported.clear()
        val api = object : CustomModuleApi {
            override fun newEvent(customEventType: Int) = CustomEvent(customEventType) { reported.add(it) }
        }
        SpearLoader.serviceMap[CustomModuleApi::class.java.name] = arrayListOf(Callable { api })
    }

    private fun post(json: String): String? {
        val js = RecordingPromise.queue()
        RNCustomEventFeaturesModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
            .postCustomEvent(json, RecordingPromise(js))
        return RecordingPromise.next(js)
    }

    @Test
    fun eventFromJavaScriptIsReportedWithItsDimensionsAndValues() {
        val answer = post("""{"eventType":9001,"dimensions":["home","tap"],"values":[1.5,2.0]}""")

        assertTrue(answer, answer!!.startsWith("resolve:{\"error\":0"))
        assertEquals(1, reported.size)
        assertEquals(9001, reported[0].eventType)
        assertEquals(listOf("home", "tap"), reported[0].dimensions)
        assertEquals(listOf(1.5, 2.0), reported[0].values)
    }

    @Test
    fun missingTypeOrEmptyDataResolvesWithErrorAndReportsNothing() {
        assertTrue(post("""{"dimensions":["a"]}""")!!.startsWith("resolve:{\"error\":1"))
        val empty = post("""{"eventType":7}""")!!
        assertTrue(empty, empty.startsWith("resolve:{\"error\":1") && empty.contains("data is null"))
        assertTrue(post("not json")!!.startsWith("resolve:{\"error\":1"))
        assertEquals(0, reported.size)
    }
}

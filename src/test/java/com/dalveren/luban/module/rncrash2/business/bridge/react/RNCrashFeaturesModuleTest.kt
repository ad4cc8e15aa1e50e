package com.dalveren.luban.module.rncrash2.business.bridge.react

import com.dalveren.luban.api.rncrash2.RnCrash2ModuleApi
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
class RNCrashFeaturesModuleTest {

    companion object {
        /** The loader keeps the first monitor it finds, so every test reads the one list. */
        val crashes = ArrayList<String>()
    }

    @Before
    fun registerMonitor() {
        crashes.clear()
        val api = object : RnCrash2ModuleApi {
            override fun collectAndReport(data: String) {
                crashes.add(data)
            }
        }
        SpearLoader.serviceMap[RnCrash2ModuleApi::class.java.name] = arrayListOf(Callable { api })
    }

    private fun post(json: String): String? {
        val js = RecordingPromise.queue()
        RNCrashFeaturesModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
            .postRNCrashEvent(json, RecordingPromise(js))
        return RecordingPromise.next(js)
    }

    @Test
    fun crashFromJavaScriptReachesTheMonitor() {
        val answer = post("""{"data":"{\"items\":[]}"}""")!!

        assertTrue(answer, answer.startsWith("resolve:{\"error\":0"))
        assertEquals(listOf("{\"items\":[]}"), crashes)
    }

    @Test
    fun missingDataOrBadJsonResolvesWithError() {
        assertTrue(post("{}")!!.startsWith("resolve:{\"error\":1"))
        assertTrue(post("[1]")!!.startsWith("resolve:{\"error\":1"))
        assertEquals(0, crashes.size)
    }
}

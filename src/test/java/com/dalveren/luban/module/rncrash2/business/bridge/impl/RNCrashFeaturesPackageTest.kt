package com.dalveren.luban.module.rncrash2.business.bridge.impl

import com.dalveren.luban.api.rncrash2.RnCrash2ModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.module.rncrash2.business.bridge.react.RNCrashFeaturesModule
import com.dalveren.luban.module.rncrash2.business.bridge.react.RNCrashFeaturesModuleTest
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class RNCrashFeaturesPackageTest {

    @Test
    fun packageMakesTheCrashModuleThatHandsJavaScriptCrashesToTheMonitor() {
        // The loader keeps the first monitor it is given, so this shares the module test's list.
        val crashes = RNCrashFeaturesModuleTest.crashes
        crashes.clear()
        val api = object : RnCrash2ModuleApi {
            override fun collectAndReport(data: String) {
                crashes.add(data)
            }
        }
        SpearLoader.serviceMap[RnCrash2ModuleApi::class.java.name] = arrayListOf(Callable { api })
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val pkg = RNCrashFeaturesPackage()
        val module = pkg.createNativeModules(context).single() as RNCrashFeaturesModule
        val js = RecordingPromise.queue()

        module.postRNCrashEvent("""{"data":"{\"message\":\"undefined is not a function\"}"}""", RecordingPromise(js))

        assertEquals("RNCrashFeatures", module.name)
        assertTrue(RecordingPromise.next(js)!!.startsWith("resolve:{\"error\":0"))
        assertEquals(listOf("{\"message\":\"undefined is not a function\"}"), crashes)
        assertTrue(pkg.createViewManagers(context).isEmpty())
    }
}

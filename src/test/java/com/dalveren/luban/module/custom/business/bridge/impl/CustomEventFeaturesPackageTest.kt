package com.dalveren.luban.module.custom.business.bridge.impl

import com.dalveren.luban.api.custom.CustomEvent
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.module.custom.business.bridge.react.RNCustomEventFeaturesModule
import com.dalveren.luban.module.custom.business.bridge.react.RNCustomEventFeaturesModuleTest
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
class CustomEventFeaturesPackageTest {

    @Test
    fun packageMakesTheCustomEventModuleThatHandsEventsToTheMonitor() {
        // The loader keeps the first monitor it is given, so this shares the module test's list.
        val reported = RNCustomEventFeaturesModuleTest.reported
        reported.clear()
        val api = object : CustomModuleApi {
            override fun newEvent(customEventType: Int) = CustomEvent(customEventType) { reported.add(it) }
        }
        SpearLoader.serviceMap[CustomModuleApi::class.java.name] = arrayListOf(Callable { api })
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val pkg = CustomEventFeaturesPackage()
        val module = pkg.createNativeModules(context).single() as RNCustomEventFeaturesModule
        val js = RecordingPromise.queue()

        module.postCustomEvent("""{"eventType":9016,"dimensions":["pay"],"values":[3.0]}""", RecordingPromise(js))

        assertEquals("CustomEventFeatures", module.name)
        assertTrue(RecordingPromise.next(js)!!.startsWith("resolve:{\"error\":0"))
        assertEquals(9016, reported.single().eventType)
        assertTrue(pkg.createViewManagers(context).isEmpty())
    }
}

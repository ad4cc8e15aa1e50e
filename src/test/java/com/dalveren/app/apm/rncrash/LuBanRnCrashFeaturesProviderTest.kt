package com.dalveren.app.apm.rncrash

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.rncrashfeatures.impl.CrashFeaturesImpl
import com.dalveren.addon.rncrashfeatures.json.RnCrashInfo
import com.dalveren.luban.module.rncrash2.business.bridge.react.RNCrashFeaturesModuleTest
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LuBanRnCrashFeaturesProviderTest {

    private fun post(info: RnCrashInfo): String {
        val js = RecordingPromise.queue()
        CrashFeaturesImpl(LuBanRnCrashFeaturesProvider()).provider
            .onRnCrashInfo(info, BridgeCallback<BridgeResult2<RnCrashInfo>>(RecordingPromise(js)))
        return RecordingPromise.next(js)!!
    }

    @Test
    fun crashReachesTheMonitorAndTheCallerHearsSuccess() {
        RNCrashFeaturesModuleTest().registerMonitor()

        val answer = post(RnCrashInfo("{\"items\":[]}"))

        assertTrue(answer, answer.startsWith("resolve:{\"error\":0"))
        assertEquals(listOf("{\"items\":[]}"), RNCrashFeaturesModuleTest.crashes)
    }

    @Test
    fun missingDataIsAnsweredWithAnErrorAndNotReported() {
        RNCrashFeaturesModuleTest().registerMonitor()

        val answer = post(RnCrashInfo(null))

        assertTrue(answer, answer.startsWith("resolve:{\"error\":1") && answer.contains("data is null"))
        assertEquals(0, RNCrashFeaturesModuleTest.crashes.size)
    }
}

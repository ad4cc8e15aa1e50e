package com.dalveren.luban.common.utils.page.bridge.impl

import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.page.bridge.react.ApmInfoFeaturesModule
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApmInfoFeaturesPackageTest {

    @Test
    fun packageMakesTheApmInfoModuleWhichReadsThePageTrackerWhenActivePageInfoIsOff() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val pkg = ApmInfoFeaturesPackage()
        val module = pkg.createNativeModules(context).single() as ApmInfoFeaturesModule
        FeatureToggles.useActivePageInfo = false
        PageUtils.currentPageId = "cart"
        val js = RecordingPromise.queue()

        assertEquals("cart", module.currentPageID(RecordingPromise(js)))
        assertEquals("APMInfoFeatures", module.name)
        assertEquals("""resolve:{"error":0,"data":{"pageId":"cart"},"errorMessage":""}""", RecordingPromise.next(js))
        assertTrue(pkg.createViewManagers(context).isEmpty())
    }
}

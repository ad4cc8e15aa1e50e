package com.dalveren.luban.common.utils.page.bridge.react

import android.app.Activity
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.toggle.FeatureToggles
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApmInfoFeaturesModuleTest {

    @Test
    fun bridgeResolvesTheActivePageIds() {
        FeatureToggles.useActivePageInfo = true
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        ActivePageInfo.bindPage("search", activity)
        ActivePageInfo.recordPage("product", 1, false)
        val module = ApmInfoFeaturesModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        val resolved = ArrayList<Any?>()
        // A promise settles once, so each call gets its own.
        fun promise() = PromiseImpl({ resolved.add(it.firstOrNull()) }, { resolved.add("rejected") })

        assertEquals("product", module.currentPageID(promise()))
        assertEquals("search", module.currentFromPageID(promise()))
        assertEquals(
            listOf(
                """{"error":0,"data":{"pageId":"product"},"errorMessage":""}""",
                """{"error":0,"data":{"pageId":"search"},"errorMessage":""}"""
            ),
            resolved
        )
    }
}

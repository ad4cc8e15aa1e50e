package com.dalveren.app.plugin.dynamicfeature

import android.content.Intent
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.core.context.FreshProcess
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DynamicFeatureLoadingActivity_Test {

    @Before
    @After
    fun noApplication() {
        ShopeeApplication.instance = null
        FreshProcess.reset()
    }

    @Test
    fun readsTheRequestAndClosesWhenItsSessionIsCancelled() {
        // the page logs through the app's logger, which takes the application's module context
        ShopeeApplication.instance = ShopeeApplication_()
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicFeatureLoadingActivity_::class.java)
            .putExtra("downloadType", 2)
            .putExtra("moduleNames", arrayListOf("pay"))
            .putExtra("bundleNames", arrayListOf("chat"))
        val activity = Robolectric.buildActivity(DynamicFeatureLoadingActivity_::class.java, intent).setup().get()
        assertEquals(2, activity.loadType)
        assertEquals("pay,chat", activity.joinFeatureNames())

        // another session's cancel is ignored; this one's closes the screen
        activity.onResult(BridgeResult2.success(GetDownloadSessionStatusResponse(9, listOf("pay"), 5, 0, 0, 0)))
        assertFalse(activity.isFinishing)
        activity.onResult(BridgeResult2.success(GetDownloadSessionStatusResponse(0, listOf("pay"), 5, 0, 0, 0)))
        assertTrue(activity.isFinishing)
    }
}

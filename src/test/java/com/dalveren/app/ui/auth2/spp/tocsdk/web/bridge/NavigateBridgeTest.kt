package com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge

import android.app.Activity
import android.content.Intent
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.options.JumpOptions
import com.dalveren.navigator.options.NavigationOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigateBridgeTest {

    private class RecordingNavigator : Navigator() {
        val urls = mutableListOf<String?>()
        override fun navigate(source: Activity, path: NavigationPath, data: JsonObject?) {
            urls += path.url
        }
        override fun navigateWithOptions(source: Activity, path: NavigationPath, data: JsonObject?, options: NavigationOptions?) = Unit
        override fun navigateWithJump(source: Activity, path: NavigationPath, data: JsonObject?, jump: JumpOptions?) = Unit
        override fun pop(page: Activity, data: JsonObject?) = Unit
        override fun handleActivityResult(activity: Activity, requestCode: Int, data: Intent?) = Unit
    }

    /** Calls the bridge the way the web page does: the JSON request parsed into the module's request class. */
    private fun call(popSelf: Boolean): Pair<Activity, RecordingNavigator> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigator = RecordingNavigator()
        val bridge = NavigateBridge(activity, navigator)
        val request = Gson().fromJson(
            """{"url":"https://example.test/help","popSelf":$popSelf}""", bridge.requestClass
        )
        bridge.onBridgeCalled("cb1", request)
        return activity to navigator
    }

    @Test
    fun navigateOpensTheUrlAndKeepsThePage() {
        val (activity, navigator) = call(popSelf = false)
        assertEquals("navigate", NavigateBridge(activity, navigator).moduleName)
        assertEquals(listOf<String?>("https://example.test/help"), navigator.urls)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun popSelfClosesThePageAfterNavigating() {
        val (activity, navigator) = call(popSelf = true)
        assertEquals(1, navigator.urls.size)
        assertTrue(activity.isFinishing)
    }
}

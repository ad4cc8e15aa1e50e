package com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge

import android.app.Activity
import android.content.pm.ActivityInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrientationBridgeTest {

    /** Calls configurePage the way the web page does and returns the orientation the page asked for. */
    private fun orientationAfter(json: String): Int {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bridge = OrientationBridge(activity)
        bridge.onBridgeCalled("cb1", Gson().fromJson(json, bridge.requestClass))
        return activity.requestedOrientation
    }

    @Test
    fun enableRotationLetsThePageFollowTheDevice() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, orientationAfter("""{"config":{"enableRotation":1}}"""))
    }

    @Test
    fun anyOtherConfigKeepsPortrait() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientationAfter("""{"config":{"enableRotation":0}}"""))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientationAfter("""{"navbar":{"title":"x"}}"""))
    }
}

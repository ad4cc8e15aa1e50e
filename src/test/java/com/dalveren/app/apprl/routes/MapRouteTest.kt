package com.dalveren.app.apprl.routes

import android.app.Activity
import com.dalveren.app.ui.maps.BBMapLocationActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapRouteTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun json(text: String) = JsonParser.parseString(text) as JsonObject

    @Test
    fun showMapCallOpensMapPageWithMarker() {
        val intent = MapRoute().createIntent(activity,
            null, json("""{"latitude":1.5,"longitude":103.25,"title":"m1","shopname":"@@shop","pageTitle":"Shop"}"""), true)!!
        assertEquals(BBMapLocationActivity::class.java.name, intent.component!!.className)
        assertEquals(1.5f, intent.getFloatExtra("BUNDLE_LATITUDE_KEY", 0f), 0f)
        assertEquals("Shop", intent.getStringExtra("BUNDLE_TITLE_KEY"))
        assertTrue(intent.getBooleanExtra("BUNDLE_SEND_ACTION_KEY", false))
        assertEquals("m1", intent.getStringExtra("BUNDLE_SET_MARKER_ID"))
        // only one leading "@" is dropped
        assertEquals("@shop", intent.getStringExtra("BUNDLE_SHOP_NAME_ID"))
    }

    @Test
    fun absentCoordinatesAndMarkerLeaveExtrasOut() {
        val intent = MapRoute().createIntent(activity, null, json("""{"shopname":"shop"}"""), true)!!
        assertFalse(intent.hasExtra("BUNDLE_LATITUDE_KEY"))
        assertFalse(intent.hasExtra("BUNDLE_LONGITUDE_KEY"))
        assertFalse(intent.hasExtra("BUNDLE_SHOP_NAME_ID"))
        assertEquals("Shop location", intent.getStringExtra("BUNDLE_TITLE_KEY"))
    }

    @Test
    fun missingDataGivesNoIntent() {
        assertNull(MapRoute().createIntent(activity, null, null, true))
    }
}

package com.dalveren.app.ui.maps

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.beeasy.renreren.R
import com.ixtefen.location.LocationService.LocationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.dalveren.luban.common.utils.context.AppContextHolder
import org.robolectric.shadows.ShadowToast
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BBMapLocationActivityTest {
    @Before
    fun setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
    }

    private fun start(extras: Intent.() -> Unit) = Robolectric.buildActivity(
        BBMapLocationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BBMapLocationActivity::class.java).apply(extras)
    ).setup().get()

    @Test
    fun startPointIsPickedAndSendReturnsIt() {
        val activity = start {
            putExtra("BUNDLE_LATITUDE_KEY", 1.5f)
            putExtra("BUNDLE_LONGITUDE_KEY", 103.25f)
            putExtra("BUNDLE_TITLE_KEY", "Pick")
        }
        val view = activity.locationView
        assertEquals("Pick", (view.findViewById<TextView>(R.id.map_view_title)).text.toString())
        assertTrue(view.userSelectedLocation)
        assertEquals(103.25f, view.locationInfo.longitude, 0f)
        // no address yet: the send button does nothing
        view.findViewById<View>(R.id.send_location).performClick()
        assertFalse(activity.isFinishing)

        view.showAddresses(view.locationInfo, listOf("1 Main St", "2 Side St"))
        assertEquals("1 Main St", view.locationInfo.address)
        view.findViewById<android.widget.ListView>(R.id.list_address_result).let {
            it.measure(0, 0); it.layout(0, 0, 400, 800)
            it.performItemClick(it.adapter.getView(1, null, it), 1, 1)
        }
        assertEquals("2 Side St", view.locationInfo.address)
        view.findViewById<View>(R.id.send_location).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val picked = LocationInfo.deserialize(result.resultIntent.getStringExtra("location"))
        assertEquals("2 Side St", picked.address)
        assertEquals(1.5f, picked.latitude, 0f)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun staleGeocoderAnswerIsDroppedAndShowOnlyHidesSend() {
        val activity = start { putExtra("BUNDLE_SEND_ACTION_KEY", true) }
        val view = activity.locationView
        ShadowLooper.idleMainLooper()
        // no start point and no location permission: the user is told, nothing is picked
        assertEquals("Location service error, please try again", ShadowToast.getTextOfLatestToast())
        assertFalse(view.userSelectedLocation)
        assertEquals(View.GONE, view.findViewById<View>(R.id.send_location).visibility)
        view.moveToLocation(1f, 2f)
        val old = view.locationInfo
        view.moveToLocation(3f, 4f)
        view.showAddresses(old, listOf("old"))
        assertNull(view.locationInfo.address)
        assertNull(old.address)
        ShadowLooper.idleMainLooper()
    }
}

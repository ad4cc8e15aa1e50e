package com.dalveren.addon.location.impl

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.dalveren.addon.location.LocationCache
import com.dalveren.addon.location.proto.LocationData
import com.dalveren.addon.location.proto.LocationListener
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.LocationDialogThrottle
import com.ixtefen.location.LocationService.LocationServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LocationProviderImplTest {

    private class Cache : LocationCache {
        var stored: LocationData? = null
        override fun store(location: LocationData) { stored = location }
        override fun latest(): LocationData? = stored
    }

    private class Listener : LocationListener {
        val events = mutableListOf<String>()
        override fun onLocation(latitude: Double, longitude: Double) { events += "location $latitude,$longitude" }
        override fun onDisabled() { events += "disabled" }
        override fun onError(error: Int) { events += "error $error" }
        override fun onCancel() { events += "cancel" }
    }

    /** A permission manager whose popup answers at once with the given grant. */
    private fun permissions(granted: Boolean): PermissionManager =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PermissionManager::class.java)) { _, method, args ->
            if (method.name == "showPopup") {
                (args[2] as PermissionManager.PermissionResultCallback).onResultList(listOf(granted), PopupTapAction.NONE)
            }
            null
        } as PermissionManager

    private lateinit var activity: Activity
    private lateinit var locationManager: LocationManager

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        LocationServiceManager.getInstance().init(activity)
    }

    @Test
    fun grantedRequestReportsTheFixAndCachesIt() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 1.5
            longitude = 103.8
            time = System.currentTimeMillis()
        }
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val cache = Cache()
        val listener = Listener()

        LocationProviderImpl(cache, LocationDialogThrottle(SettingConfigStore.getInstance())) { false }
            .requestLocation(activity, permissions(true), true, false, listener)

        assertEquals(listOf("location 1.5,103.8"), listener.events)
        assertEquals(LocationData(103.8, 1.5, fix.time / 1000), cache.stored)
    }

    @Test
    fun aRequestWhileTheAppIsInTheBackgroundOnlyReportsTheError() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 1.5
            longitude = 103.8
            time = System.currentTimeMillis()
        })
        val cache = Cache()
        val listener = Listener()

        LocationProviderImpl(cache, LocationDialogThrottle(SettingConfigStore.getInstance())) { true }
            .requestLocation(activity, permissions(true), true, false, listener)

        assertEquals(listOf("error -1"), listener.events)
        assertEquals(null, cache.stored)
    }

    @Test
    fun locationOffWithoutHmsPromptsForSettingsAndStampsTheThrottle() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        shadowOf(locationManager).setLocationEnabled(false)
        val throttle = LocationDialogThrottle(SettingConfigStore.getInstance())
        val listener = Listener()

        LocationProviderImpl(Cache(), throttle) { false }
            .requestLocation(activity, permissions(true), false, false, listener)

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        assertTrue(throttle.lastDismissTime > 0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
        assertEquals(333, started.requestCode)
        assertTrue(listener.events.isEmpty())
    }

    @Test
    fun refusedPermissionCancelsTheRequest() {
        val listener = Listener()
        LocationProviderImpl(Cache(), LocationDialogThrottle(SettingConfigStore.getInstance())) { false }
            .requestLocation(activity, permissions(false), true, false, listener)
        assertEquals(listOf("cancel"), listener.events)
    }
}

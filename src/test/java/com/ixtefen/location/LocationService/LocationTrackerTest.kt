package com.ixtefen.location.LocationService

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.dalveren.luban.common.utils.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTrackerTest {
    private val app = RuntimeEnvironment.getApplication()

    private class Recorder : LocationServiceCallback {
        val fixes = ArrayList<Location>()
        val errors = ArrayList<Int>()
        override fun onError(error: Int) {
            errors.add(error)
        }

        override fun onGetNiceLocation(location: Location) {
            fixes.add(location)
        }
    }

    @Before
    fun setUp() {
        AppContextHolder.appContext = app
        LocationServiceManager.getInstance().init(app)
    }

    @Test
    fun withoutPermissionEveryListenerHearsTheError() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val tracker = LocationTracker.getInstance()
        tracker.useCachedLocation = false
        val first = Recorder()
        val second = Recorder()
        tracker.addListener(first)
        tracker.addListener(second)
        tracker.removeListener(first)
        tracker.removeListener(second)
        // each added listener starts a request, whose answer goes to all listeners still registered
        assertEquals(listOf(LocationServiceManager.ERROR_NO_PERMISSION, LocationServiceManager.ERROR_NO_PERMISSION), first.errors)
        assertEquals(listOf(LocationServiceManager.ERROR_NO_PERMISSION), second.errors)
    }

    @Test
    fun aFreshFixReachesTheListenerAndIsThenServedFromTheCache() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.2
            longitude = 106.8
            time = System.currentTimeMillis()
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val tracker = LocationTracker.getInstance()
        tracker.useCachedLocation = false
        tracker.useLastKnownLocation = true
        val first = Recorder()
        tracker.addListener(first)
        tracker.removeListener(first)
        assertEquals(-6.2, first.fixes.single().latitude, 1e-9)

        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        tracker.useCachedLocation = true
        val second = Recorder()
        tracker.addListener(second)
        tracker.removeListener(second)
        assertEquals(106.8, second.fixes.single().longitude, 1e-9)
    }

    @Test
    fun theAddressFallbackIsNeverEmpty() {
        AppContextHolder.appContext = app
        val info = LocationInfo().apply { latitude = 1.3f; longitude = 103.8f }
        // the geocoder finds nothing here: the caller still gets one (empty) entry to read
        assertEquals(listOf(""), AddressResolver.resolve(info).map { it.address })
    }
}

package com.ixtefen.location.LocationService

import android.location.Location
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands the device location to every listener that is added: each added listener starts one
 * LocationServiceManager request, whose fix (or error) goes to all listeners still registered.
 * [useCachedLocation] lets a fix this tracker already delivered answer at once; with
 * [useLastKnownLocation] off the manager skips the platform's last-known fix and waits for a new one.
 */
class LocationTracker private constructor() {

    @Volatile
    @JvmField
    var useCachedLocation = true

    @Volatile
    @JvmField
    var useLastKnownLocation = true

    @Volatile
    private var lastLocation: Location? = null

    private val listeners = CopyOnWriteArraySet<LocationServiceCallback>()

    fun addListener(listener: LocationServiceCallback) {
        listeners.add(listener)
        val cached = lastLocation
        if (useCachedLocation && cached != null) {
            listener.onGetNiceLocation(cached)
            return
        }
        val manager = LocationServiceManager.getInstance()
        manager.forceUpdateLocation = !useLastKnownLocation
        manager.requestLocation(object : LocationServiceCallback {
            override fun onError(error: Int) {
                for (registered in listeners) {
                    registered.onError(error)
                }
            }

            override fun onGetNiceLocation(location: Location) {
                lastLocation = location
                for (registered in listeners) {
                    registered.onGetNiceLocation(location)
                }
            }
        })
    }

    fun removeListener(listener: LocationServiceCallback) {
        listeners.remove(listener)
    }

    companion object {
        private val instance = LocationTracker()

        @JvmStatic
        fun getInstance(): LocationTracker = instance
    }
}

package com.dalveren.livenesscheckaurora.core

import android.content.Context
import android.location.Location
import android.location.LocationManager

/**
 * The device's last known position for the liveness report, from GPS or else the network. Without
 * location permission or with location off there is none.
 */
class LocationProvider(context: Context) {
    private val locationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    var latitude: Double? = null
    var longitude: Double? = null

    val isEnabled: Boolean
        get() {
            val manager = locationManager ?: return false
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

    val location: Location?
        get() {
            val manager = locationManager ?: return null
            return try {
                manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } catch (e: SecurityException) {
                null
            }
        }
}

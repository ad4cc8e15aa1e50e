package com.ixtefen.location.LocationService

import android.location.Location

/**
 * The answer to one LocationServiceManager.requestLocation: a fix, or one of the manager's error
 * codes (LocationServiceManager.ERROR_*).
 */
interface LocationServiceCallback {
    fun onError(error: Int)

    fun onGetNiceLocation(location: Location)
}

package com.dalveren.addon.location.bridge.web

import com.dalveren.addon.location.proto.LocationListener
import com.dalveren.addon.location.proto.LocationResult
import com.dalveren.web.sdk.bridge.internal.WebPromise

/**
 * Answers the web page's location request as ReactLocationBridge answers React: status 1 with the
 * coordinates, or status 0 with the error (4101 when location is off, nothing when the user
 * refused). Without a promise nobody waits for the answer.
 */
class WebLocationListener(private val promise: WebPromise<LocationResult>?) : LocationListener {
    override fun onLocation(latitude: Double, longitude: Double) {
        promise?.resolve(LocationResult(1, latitude, longitude, 0, 8))
    }

    override fun onDisabled() {
        promise?.resolve(LocationResult(0, 0.0, 0.0, 4101, 6))
    }

    override fun onError(error: Int) {
        promise?.resolve(LocationResult(0, 0.0, 0.0, error, 6))
    }

    override fun onCancel() {
        promise?.resolve(LocationResult())
    }
}

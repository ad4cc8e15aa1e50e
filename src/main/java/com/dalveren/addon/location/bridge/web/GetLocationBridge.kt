/*
 * Web bridge handler named getLocation. It starts a location request through the LocationService
 * and routes activity results back to that service, so a request that sent the user to system
 * settings can continue when they return.
 */
package com.dalveren.addon.location.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.location.LocationService
import com.dalveren.addon.location.proto.LocationRequestData
import com.dalveren.addon.location.proto.LocationResult
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class GetLocationBridge(
    context: Context?,
    val provider: LocationService,
    val permissionProvider: PermissionManager
) :
    BridgeHandler<LocationRequestData, LocationResult>(context, LocationRequestData::class.java, LocationResult::class.java) {

    override fun getModuleName() = "getLocation"

    override fun onBridgeCalled(params: LocationRequestData?) {
        val promise = webPromise
        // context must be an Activity or this cast throws. A missing params object means
        // autoPrompt is false, silentMode is always true for web callers, and WebLocationListener
        // receives the outcome along with the promise.
        provider.requestLocation(context as Activity, permissionProvider, params?.autoPrompt == true, true, WebLocationListener(promise))
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handler's own result handling runs first; the request code is then forwarded to
        // the provider, which ignores codes it does not own.
        super.onActivityResult(activity, requestCode, resultCode, data)

        provider.handleActivityResult(activity, requestCode, resultCode)
    }
}

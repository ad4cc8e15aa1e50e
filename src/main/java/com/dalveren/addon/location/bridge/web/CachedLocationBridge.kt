/*
 * Web bridge handler named getCachedLocation that answers from the LocationService's stored
 * location, without requesting a new fix or asking for any permission.
 */
package com.dalveren.addon.location.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.location.LocationService
import com.dalveren.addon.location.proto.LocationData
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class CachedLocationBridge(context: Context?, val provider: LocationService) :
    BridgeHandler<Void, BridgeResult2<LocationData>>(
        context,
        Void::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<LocationData>>
    ) {

    override fun getModuleName() = "getCachedLocation"

    /**
     * The call takes no parameters. A result is delivered only when a web promise is attached:
     * BridgeResult2.success with the stored data, or BridgeResult2.error() when the service has
     * none.
     */
    override fun onBridgeCalled(params: Void?) {
        val promise = webPromise
        if (promise != null) {
            val locationState = provider.getLocationState()
            if (locationState != null) {
                promise.resolve(BridgeResult2.success(locationState))
            } else {
                promise.resolve(BridgeResult2.error())
            }
        }
    }
}

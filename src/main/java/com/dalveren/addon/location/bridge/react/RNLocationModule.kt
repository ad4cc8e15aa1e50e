/*
 * Exposes location to React Native JavaScript under the module name GALocation. Each call goes
 * through a ReactLocationHelper that initHelper builds for the current host activity. getLocation
 * hands a parsed request to the LocationService with a ReactLocationBridge around the promise, and
 * getCachedLocation answers from the service's stored state. Activity results are forwarded back
 * to the service so that a trip to system settings can resume the pending request.
 */
package com.dalveren.addon.location.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.location.LocationService
import com.dalveren.addon.location.proto.LocationData
import com.dalveren.addon.location.proto.LocationRequestData
import com.dalveren.addon.location.proto.LocationResult
import com.dalveren.addon.permissions.PermissionAddon
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNLocationModule.NAME)
class RNLocationModule(
    context: ReactApplicationContext,
    private val provider: LocationService,
    private val permissionAddon: PermissionAddon
) :
    ReactBaseActivityResultModule<ReactLocationHelper>(context) {

    override fun getName() = NAME

    override fun onNewIntent(intent: Intent?) {}

    /**
     * The host activity's context comes from the helper, so results that arrive while there is no
     * helper are not forwarded to the provider.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getHelper()?.apply {
            provider.handleActivityResult(reactHost.context, requestCode, resultCode)
        }
    }

    /**
     * A null host yields no helper; otherwise a fresh permission manager is created from that
     * host's context and bundled with the provider.
     */
    override fun initHelper(reactHost: ReactActivity2?): ReactLocationHelper? {
        if (reactHost == null) return null

        return ReactLocationHelper(
            provider,
            permissionAddon.createPermissionManager(reactHost.context),
            reactHost
        )
    }

    @ReactMethod
    fun getLocation(reactTag: Int, data: String?, promise: Promise) {
        // requestLocation is given the host activity's context, so the work is posted to the UI
        // thread rather than run on the bridge thread.
        UiThreadUtil.runOnUiThread {
            val callback = BridgeCallback<LocationResult>(promise)
            // The request goes ahead only when the JSON parses, reactTag passes isMatchingReactTag
            // and a helper exists.
            val request = BaseResponse2.fromJson(data, LocationRequestData::class.java)
            if (request != null && isMatchingReactTag(reactTag)) {
                getHelper()?.apply {
                    // A null or absent autoPrompt counts as false, and silentMode is fixed to
                    // false for React callers, while GetLocationBridge passes true.
                    provider.requestLocation(reactHost.context, permissionProvider, request.autoPrompt == true, false, ReactLocationBridge(callback))
                }
            }
        }
    }

    @ReactMethod
    fun getCachedLocation(data: String?, promise: Promise) {
        val callback = BridgeCallback<BridgeResult2<LocationData>>(promise)

        // Reads the stored state on the calling thread with no permission check; a hit resolves as
        // BridgeResult2.success and a miss as BridgeResult2.error().
        getHelper()?.apply {
            val locationState = provider.getLocationState()
            if (locationState != null) {
                callback.resolve(BridgeResult2.success(locationState))
            } else {
                callback.resolve(BridgeResult2.error())
            }
        }
    }

    companion object {
        const val NAME = "GALocation"
    }
}

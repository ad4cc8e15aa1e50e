/*
 * Implements LocationService in three steps. It first obtains foreground location permission
 * through a PermissionManager popup, then asks the shared LocationServiceManager for a fix. On
 * some failures it shows a dialog that can send the user to system location settings. One request
 * is tracked at a time in pendingListener, together with the autoPrompt and silentMode flags, and
 * fetchLocation does nothing once pendingListener is null. Settings-screen results must be passed
 * to handleActivityResult for the request to resume, and each fix received is written to the
 * optional LocationCache that getLocationState reads.
 */
package com.dalveren.addon.location.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.g
import androidx.core.location.LocationManagerCompat
import com.beeasy.renreren.R
import com.ixtefen.location.LocationService.LocationServiceCallback
import com.ixtefen.location.LocationService.LocationServiceManager
import com.google.gson.JsonObject
import com.dalveren.addon.location.LocationCache
import com.dalveren.addon.location.LocationService
import com.dalveren.addon.location.impl.proto.LocationProtoMarker
import com.dalveren.addon.location.impl.proto.PromptCallback
import com.dalveren.addon.location.proto.LocationData
import com.dalveren.addon.location.proto.LocationListener
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PermissionPopupInfo
import com.dalveren.addon.permissions.proto.PermissionResponse
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.LocationDialogThrottle
import com.dalveren.app.util.LocationPromptCallback

class LocationProviderImpl(
    val locationCache: LocationCache?,
    val servicesListener: LocationProtoMarker,
    val isAppInBackground: () -> Boolean,
) : LocationService {

    /**
     * Holds the listener of the request in progress. A new requestLocation replaces it, and paths
     * that report a result to it also set it back to null.
     */
    var pendingListener: LocationListener? = null
    /**
     * autoPrompt and silentMode are copied from the latest requestLocation and read when later
     * callbacks run, not captured per request.
     */
    var autoPrompt: Boolean = false

    var silentMode: Boolean = false

    val huaweiHelper = HuaweiLocationHelper(this)

    override fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        when (requestCode) {
            // For this code, a cancelled result fetches directly. Otherwise location is checked
            // again, and if it is still off the settings dialog is shown again with isUserEnd
            // true.
            REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    fetchLocation(activity, usePrompt = true)
                } else {
                    val locationManager: LocationManager =
                        activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager)
                    if (!isLocationEnabled) {
                        showLocationSettingsPrompt(activity, true)
                    } else {
                        fetchLocation(activity, usePrompt = true)
                    }
                }
            }
            // Returning from the system location settings opened by showLocationSettingsPrompt
            // always retries the fetch with usePrompt true, whatever resultCode is.
            REQUEST_CODE_USER -> {
                fetchLocation(activity, usePrompt = true)
            }
        }
    }

    override fun requestLocation(
        activity: Activity?,
        permissionProvider: PermissionManager,
        autoPrompt: Boolean,
        silentMode: Boolean,
        listener: LocationListener
    ) {
        // Both early exits report -1 without storing the listener or the flags, so any request
        // already pending is left as it was.
        if (activity == null) {
            listener.onError(-1)
            return
        }

        if (isAppInBackground()) {
            // the request stops after reporting the error
            listener.onError(-1)
            return
        }

        pendingListener = listener
        this.autoPrompt = autoPrompt
        this.silentMode = silentMode

        val hint = g.S(R.string.sp_to_allow_location_hint)
        permissionProvider.showPopup(
            activity,
            PermissionPopupInfo(
                listOf(PERMISSION_FOREGROUND_LOCATION),
                hint
            ),
            object : PermissionManager.PermissionResultCallback {
                override fun onResult(response: PermissionResponse) {}

                // Any one granted entry counts as granted. With autoPrompt true, the fetch runs
                // with usePrompt false. Otherwise, if the throttle declines to show a dialog, the
                // fetch runs with usePrompt true. Failing both, the HMS settings check runs first
                // when location is off, and the fetch runs with usePrompt true when it is on.
                override fun onResultList(result: List<Boolean>?, action: PopupTapAction) {
                    if (result != null && result.any { it }) {
                        if (this@LocationProviderImpl.autoPrompt) {
                            fetchLocation(activity, usePrompt = false);
                        } else if (!(servicesListener as LocationDialogThrottle).shouldShow(this@LocationProviderImpl.silentMode)) {
                            fetchLocation(activity, usePrompt = true)
                        } else {
                            val locationManager: LocationManager =
                                activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            val isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager)
                            if (!isLocationEnabled) {
                                huaweiHelper.fetchLocation(activity);
                            } else {
                                fetchLocation(activity, usePrompt = true)
                            }
                        }
                    } else {
                        // A null or all-denied result ends the request as cancelled.
                        pendingListener = null
                        listener.onCancel()
                    }
                }
            }
        )
    }

    fun fetchLocation(context: Activity, usePrompt: Boolean) {
        // The listener is captured once, so this fetch's result always goes to the request that
        // was pending when it started.
        val listener = pendingListener ?: return
        // Example: autoPrompt true with usePrompt false still gives allowPrompt true. Only
        // usePrompt false together with autoPrompt false gives false, as with
        // HuaweiLocationHelper's fallbacks.
        val allowPrompt = usePrompt || autoPrompt

        // Both flags on the shared manager singleton are reset before every request, so values set
        // earlier do not apply to this one.
        LocationServiceManager.getInstance().forceUpdateLocation = false
        LocationServiceManager.getInstance().forceUseGGM = false
        LocationServiceManager.getInstance().requestLocation(object : LocationServiceCallback {
            override fun onError(error: Int) {
                // A failed request still completes with a fix if the manager has a last known
                // location.
                val location = LocationServiceManager.getInstance().getLastLocation()
                if (location != null) {
                    notifyLocation(listener, location)
                } else {
                    // For these four codes with allowPrompt false, the request stays pending while
                    // the settings dialog is shown. With allowPrompt true, or for any other code,
                    // it ends with error 2.
                    if (error == 4097 || error == 4102 || error == 4099 || error == 4100) {
                        if (allowPrompt) {
                            pendingListener = null
                            listener.onError(2)
                        } else {
                            showLocationSettingsPrompt(context, false)
                        }
                    } else {
                        pendingListener = null
                        listener.onError(2)
                    }
                }
            }

            override fun onGetNiceLocation(location: Location) {
                notifyLocation(listener, location)
            }
        })
    }

    /**
     * Asks the user to turn on high-accuracy location, using silentMode as it stands when the
     * dialog is set up. Declining, or the throttle refusing to show the dialog, ends the request
     * with error 2. Accepting opens system settings under REQUEST_CODE_USER, and if that launch
     * throws, the fetch is retried directly.
     */
    fun showLocationSettingsPrompt(activity: Activity, isUserEnd: Boolean) {
        val silentMode = this.silentMode
        val promptCallback = object : PromptCallback {
            override fun onPromptResult(openSettings: Boolean) {
                if (openSettings) {
                    try {
                        activity.startActivityForResult(
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            REQUEST_CODE_USER
                        )
                    } catch (e: Exception) {
                        fetchLocation(activity, usePrompt = true)
                    }
                    return
                }
                pendingListener?.onError(2)
                pendingListener = null
            }
        }

        val throttle = servicesListener as LocationDialogThrottle
        // When the throttle says not to show, the decline path runs at once and no dialog appears.
        if (!throttle.shouldShow(silentMode)) {
            promptCallback.onPromptResult(false)
        } else {
            val data = JsonObject()
            // isUserEnd changes only the last_page value carried by the dialog callback and the
            // view event.
            data.addProperty("last_page", if (isUserEnd) "location_service_native_prompt" else "others")
            DialogHelper.showConfirmDialog(
                activity,
                R.string.sp_tips,
                R.string.sp_location_enable_high_accuracy,
                R.string.sp_ignore,
                R.string.sp_settings,
                LocationPromptCallback(promptCallback, data)
            )
            // Only non-silent requests record the moment the dialog is shown in lastDismissTime.
            if (!silentMode) {
                throttle.lastDismissTime = System.currentTimeMillis()
            }
            Info.InfoBuilder.builder().withOperation("view").withPageType("location_service_prompt_old")
                .withData(data).build()
        }
    }

    /**
     * pendingListener is cleared before the callback, so a request started from inside onLocation
     * keeps its own listener. The cache receives longitude before latitude and the fix time in
     * whole seconds; for example, a time of 12,345 ms is stored as 12.
     */
    fun notifyLocation(listener: LocationListener, location: Location) {
        pendingListener = null
        listener.onLocation(location.latitude, location.longitude)
        locationCache?.store(LocationData(location.longitude, location.latitude, location.time / 1000))
    }

    /**
     * Returns null both when no cache was supplied and when the cache holds nothing.
     */
    override fun getLocationState(): LocationData? {
        return locationCache?.latest()
    }

    companion object {
        private const val PERMISSION_FOREGROUND_LOCATION = "foreground_location"
        private const val REQUEST_CODE = 332
        private const val REQUEST_CODE_USER = 333
    }
}

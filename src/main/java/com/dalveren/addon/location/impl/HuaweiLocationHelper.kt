/*
 * Checks the device's location settings through HMS before LocationProviderImpl fetches a
 * location. LocationProviderImpl calls it once permission is granted but location is switched off.
 * When HMS is unavailable, and in the handler passed to task.a, it falls straight back to the
 * owner's fetchLocation with usePrompt false. Otherwise a SettingsResponseListener built from this
 * helper and the activity is attached through task.b.
 */
package com.dalveren.addon.location.impl

import android.app.Activity
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.dalveren.addon.databridge.bridge.react.SettingsResponseListener

class HuaweiLocationHelper(val owner: LocationProviderImpl) {


    fun fetchLocation(activity: Activity) {
        // usePrompt false leaves the owner's allowPrompt equal to its autoPrompt field, which is
        // false on the path that reaches this helper.
        if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            // HMS is not available
            owner.fetchLocation(activity, false)
            return
        }

        val builder = LocationSettingsRequest.Builder();
        val request = LocationRequest();
        // The settings check is made against a high-accuracy location request.
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;

        val locationSettingsRequest = builder.addLocationRequest(request).build();
        val settingsClient = LocationServices.getSettingsClient(activity)
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)

        task.b(SettingsResponseListener(this, activity))
        task.a { exception ->
            owner.fetchLocation(activity, false)
        }

    }


}

package com.dalveren.addon.databridge.bridge.react

import android.app.Activity
import com.dalveren.addon.location.impl.HuaweiLocationHelper
import com.huawei.hmf.tasks.e
import com.huawei.hms.location.LocationSettingsResponse

/**
 * The HMS settings check passed, so location is on: fetch as LocationProviderImpl does when it
 * finds location enabled.
 */
class SettingsResponseListener(
    private val helper: HuaweiLocationHelper,
    private val activity: Activity
) : e<LocationSettingsResponse> {
    override fun onSuccess(result: LocationSettingsResponse?) {
        helper.owner.fetchLocation(activity, true)
    }
}

package com.dalveren.app.util

import com.appsflyer.AppsFlyerLib
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore
import com.dalveren.libdeviceinfo.DeviceInfoProvider
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Records the app's named milestones: track() hands a user event (such as "User Login Success") to
 * the attribution tracker with this device's id, record() logs a launch step by name.
 */
class DataHelper(
    val dataStore: DataStore,
    val deviceInfoProvider: DeviceInfoProvider,
) {
    fun track(eventName: String) {
        val eventValue = mapOf<String, Any?>("customer_device_id" to dataStore.deviceId)
        AppsFlyerLib.getInstance().logEvent(ShopeeApplication.getInstance(), eventName, eventValue)
    }

    fun record(step: String) {
        AppLogger.log("launch step %s done, device %s", step, dataStore.deviceId)
    }
}

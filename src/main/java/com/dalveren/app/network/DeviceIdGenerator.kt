package com.dalveren.app.network

import com.dalveren.app.application.ShopeeApplication

/**
 * Gives the device id that log-in and sign-up requests carry: the id the app keeps in its device
 * store, made on first use and the same after.
 */
class DeviceIdGenerator {
    fun generate(): String {
        return ShopeeApplication.getInstance().appComponent!!.deviceStore().getDeviceId()
    }
}

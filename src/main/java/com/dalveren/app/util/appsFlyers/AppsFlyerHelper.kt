/*
 * Wraps the AppsFlyer SDK singleton to set the customer user id, to read the device's AppsFlyer id
 * once and cache it, and to log named events tagged with the stored device id and a fixed live
 * environment.
 */
package com.dalveren.app.util.appsFlyers

import com.appsflyer.AppsFlyerLib
import com.dalveren.app.application.ShopeeApplication

object AppsFlyerHelper {

    fun setUserId(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }
    /**
     * Computed on first access and then reused; a null id from the SDK becomes an empty string.
     */
    private val uidLazy: Lazy<String> = lazy(AppsFlyerUidProvider)

    @JvmStatic fun getAppsFlyerUid(): String {
        return uidLazy.value
    }

    @JvmStatic fun trackEvent(eventName: String) {
        val applicationContext = ShopeeApplication.getInstance()
        val afPropertiesWS = ShopeeApplication.getInstance().appComponent!!.deviceStore()
        val eventValue = mapOf(
            "customer_device_id" to afPropertiesWS.deviceId,
            "environment" to "live"
        )
        eventValue.toString()
        AppsFlyerLib.getInstance().logEvent(applicationContext, eventName, eventValue)
    }

    private object AppsFlyerUidProvider : Function0<String> {
        override fun invoke(): String {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(ShopeeApplication.getInstance())
                .orEmpty()
        }
    }
}

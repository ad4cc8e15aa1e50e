/*
 * Listens on the network event bus for the completed cookie-preferences fetch and hands the result
 * to CookieDialogManager, which may show the consent sheet and then applies the preferences.
 * register and unregister must pass this same cookieHandler instance.
 */
package com.dalveren.app.ui.cookie

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.Registrable
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.cookiesmanager.remote.response.CookieResponse

class CookieEventSubscriber(val manager: CookieDialogManager) : Registrable {
    override fun register() {
        EventBus.register("COOKIE_PREFS_GET_COMPLETED", cookieHandler, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("COOKIE_PREFS_GET_COMPLETED", cookieHandler, EventBus.BusType.NETWORK_BUS)
    }

    val cookieHandler = EventHandler { event ->
        val cookieData = event.data as CookieResponse.CookieData?
        manager.run {
            // Failures inside this block are swallowed. The inner runCatching still lets the
            // preferences apply when showing the sheet fails, and null data does nothing.
            runCatching {
                cookieData?.run {
                    if (needConsent == true) {
                        runCatching { CookieDialogManager.showDialog() }
                    }
                    handleResponses(ShopeeApplication.getInstance(), preferences)
                }
            }
        }
    }
}

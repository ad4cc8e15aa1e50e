package com.dalveren.app.domain.interactor.cookie

import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.ApiResult

/**
 * Asks the cookie-consent service for the user's cookie state (whether consent is still needed,
 * and the saved preferences) and posts it as COOKIE_PREFS_GET_COMPLETED on the network bus, where
 * CookieEventSubscriber opens the consent sheet or applies the preferences. A failed request posts
 * nothing.
 */
class CookieInteractor(
    networkEventBus: NetworkEventBus,
    @JvmField val rnBundleInfo: RnBundleInfoBridge,
) : BaseInteractor(networkEventBus) {

    override fun getTag() = "CookieInteractor"

    override fun getCategory() = CATEGORY

    override fun run() {
        val result = CookieFacade.handler.fetchCookies(CONSENT_TYPE, true)
        if (result is ApiResult.Success) {
            eventBus.postEvent(EVENT_PREFS_GET_COMPLETED, EventReceiver(result.data.data))
        }
    }

    companion object {
        /** The cookie interactors share one queue, so a get and a set never overlap. */
        const val CATEGORY = "cookie"

        /** The consent type the app asks the cookie service about. */
        const val CONSENT_TYPE = 1

        const val EVENT_PREFS_GET_COMPLETED = "COOKIE_PREFS_GET_COMPLETED"
    }
}

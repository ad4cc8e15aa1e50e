package com.dalveren.app.domain.interactor.cookie

import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.ApiResult

/**
 * Reads the cookie settings the consent sheet shows and posts them as COOKIE_SETTINGS_GET_COMPLETED;
 * a failed request posts null data, so the sheet can still offer its choices.
 */
class GetCookiePrefsInteractor(
    networkEventBus: NetworkEventBus,
    @JvmField val rnBundleInfo: RnBundleInfoBridge,
) : BaseInteractor(networkEventBus) {

    override fun getTag() = "GetCookiePrefsInteractor"

    override fun getCategory() = CookieInteractor.CATEGORY

    override fun run() {
        val result = CookieFacade.handler.fetchSettings(CookieInteractor.CONSENT_TYPE)
        val data = (result as? ApiResult.Success)?.data?.data
        eventBus.postEvent(EVENT_SETTINGS_GET_COMPLETED, EventReceiver(data))
    }

    companion object {
        const val EVENT_SETTINGS_GET_COMPLETED = "COOKIE_SETTINGS_GET_COMPLETED"
    }
}

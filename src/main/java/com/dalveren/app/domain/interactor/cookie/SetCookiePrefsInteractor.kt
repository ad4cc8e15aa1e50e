package com.dalveren.app.domain.interactor.cookie

import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.ApiResult
import com.dalveren.cookiesmanager.remote.request.CookiePreferencesRequest

/**
 * Saves the user's cookie choices with the consent service and posts the outcome as
 * COOKIE_PREFS_SET_COMPLETED: the service's answer on success, null data on failure.
 */
class SetCookiePrefsInteractor(
    networkEventBus: NetworkEventBus,
    @JvmField val rnBundleInfo: RnBundleInfoBridge,
) : BaseInteractor(networkEventBus) {

    /** The choices of the next run; set through [save]. */
    @Volatile
    var preferences: List<CookiePreferencesRequest.PreferenceRequestItem> = emptyList()

    override fun getTag() = "SetCookiePrefsInteractor"

    override fun getCategory() = CookieInteractor.CATEGORY

    fun save(preferences: List<CookiePreferencesRequest.PreferenceRequestItem>) {
        this.preferences = preferences
        execute()
    }

    override fun run() {
        val result = CookieFacade.handler.updatePreferences(CookieInteractor.CONSENT_TYPE, preferences)
        val data = (result as? ApiResult.Success)?.data?.data
        eventBus.postEvent(EVENT_PREFS_SET_COMPLETED, EventReceiver(data))
    }

    companion object {
        const val EVENT_PREFS_SET_COMPLETED = "COOKIE_PREFS_SET_COMPLETED"
    }
}

package com.dalveren.app.ui.cookie

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.Registrable
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.cookie.GetCookiePrefsInteractor
import com.dalveren.app.domain.interactor.cookie.SetCookiePrefsInteractor
import com.dalveren.app.util.Navigator
import com.dalveren.cookiesmanager.remote.request.CookiePreferencesRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse

/**
 * Drives the cookie consent sheet: loads the settings when the sheet is shown, saves the user's
 * choice, and on a saved answer applies the preferences and closes the sheet. A failed save keeps
 * the sheet open so the user can choose again.
 */
class CookiePresenter(
    @JvmField val getPrefsInteractor: GetCookiePrefsInteractor,
    @JvmField val setPrefsInteractor: SetCookiePrefsInteractor,
    navigator: Any?,
) {
    @JvmField
    val navigator = navigator as Navigator

    @JvmField
    var view: CookieSettingsBottomSheetView? = null

    private val settingsLoaded = EventHandler { event ->
        view?.showSettings(event.data as CookieResponse.CookieData?)
    }

    private val prefsSaved = EventHandler { event ->
        val data = event.data as CookieResponse.CookieData? ?: return@EventHandler
        CookieDialogManager.handleResponses(ShopeeApplication.getInstance(), data.preferences)
        view?.dismissBottomSheet()
    }

    /** Takes the settings and save results off the network bus while the sheet is attached. */
    @JvmField
    val eventHandler = object : Registrable {
        override fun register() {
            EventBus.register(GetCookiePrefsInteractor.EVENT_SETTINGS_GET_COMPLETED, settingsLoaded, EventBus.BusType.NETWORK_BUS)
            EventBus.register(SetCookiePrefsInteractor.EVENT_PREFS_SET_COMPLETED, prefsSaved, EventBus.BusType.NETWORK_BUS)
        }

        override fun unregister() {
            EventBus.unregister(GetCookiePrefsInteractor.EVENT_SETTINGS_GET_COMPLETED, settingsLoaded, EventBus.BusType.NETWORK_BUS)
            EventBus.unregister(SetCookiePrefsInteractor.EVENT_PREFS_SET_COMPLETED, prefsSaved, EventBus.BusType.NETWORK_BUS)
        }
    }

    fun attach(view: CookieSettingsBottomSheetView) {
        this.view = view
        eventHandler.register()
        getPrefsInteractor.execute()
    }

    /**
     * Saves one choice for every cookie kind (category 4, which CookieDialogManager applies to
     * both settings): status 1 blocks the optional cookies, 0 allows them.
     */
    fun saveChoice(blockOptional: Boolean) {
        val status = if (blockOptional) 1 else 0
        setPrefsInteractor.save(listOf(CookiePreferencesRequest.PreferenceRequestItem(ALL_COOKIES, status)))
    }

    companion object {
        const val ALL_COOKIES = 4
    }
}

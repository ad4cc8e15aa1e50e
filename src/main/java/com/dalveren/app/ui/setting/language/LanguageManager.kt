package com.dalveren.app.ui.setting.language

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotiStore

/**
 * What follows the app language: the notification store, whose saved texts are dropped when the
 * language changes.
 */
object LanguageManager {
    @JvmField
    val notiStoreLazy: Lazy<NotiStore> = lazy { ShopeeApplication.getInstance().appComponent!!.dataStore() }
}

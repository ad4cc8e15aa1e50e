package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.ui.home.helper.DataStoreHolder
import com.google.gson.JsonObject

/**
 * "firstLaunchVariant": which launch this is for the React pages: the first after install (until
 * the home screen ends it), a fresh install that skipped the tutorial, and the restart count.
 */
class FirstLaunchVariantProvider(val dataStores: DataStoreHolder, val settingStore: SettingStore) : DataProvider {
    override fun isSupported(key: String) = key == "firstLaunchVariant"

    override fun payload(data: String): JsonObject = JsonObject().apply {
        addProperty("isFirstLaunch", settingStore.isTrackFirstLaunch)
        addProperty("isFreshInstall", settingStore.isFreshInstallWithoutTutorial)
        addProperty("restartCount", dataStores.store.restartCount)
    }
}

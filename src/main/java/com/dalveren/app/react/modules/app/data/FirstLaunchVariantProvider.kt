package com.dalveren.app.react.modules.app.data

import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.ui.home.helper.DataStoreHolder

/** The first-launch variant's sources, handed to the React data bridge: the home data stores and the user settings. */
class FirstLaunchVariantProvider(val dataStores: DataStoreHolder, val settingStore: SettingStore)

/*
 * Builds one of three objects chosen by caseIndex, each needing a dependency fetched from the
 * injected provider. Both module and provider.get() are cast to the types the case expects, so a
 * mismatched pairing fails with ClassCastException. Case 0 makes a share-config store, case 1 a
 * FeatureToggleReader, and any other index a ReactCleanup.
 */
package com.dalveren.app.application

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v5.cleanup.ReactCleanup
import com.dalveren.app.appuser.AppUserModule
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.ShareConfigStore
import com.dalveren.app.manager.PathManager
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.react.dagger2.ReactModuleHolder
import com.dalveren.app.util.FeatureToggleReader
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.toggle.ToggleManager
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import com.tencent.mmkv.MMKV
import javax.inject.Provider

class SwitchingProvider(private val module: Any, private val provider: Provider<*>, private val caseIndex: Int) : Provider<Any> {
    override fun get(): Any {
        when (caseIndex) {
            0 -> {
                val component = module as AppComponent
                val dataStore = provider.get() as DataStore
                val baseContext = component.retrofitBuilder.moduleContext
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                val store = factory.create(baseContext, DataStoreConfig("share_config", 1, null, null))!!
                // The store's second argument is the DataStore's key(); the data store factory
                // must already be set.
                return ShareConfigStore(store, dataStore.key())
            }
            1 -> {
                val module: AppUserModule = module as AppUserModule
                val networkEventBus = provider.get() as NetworkEventBus
                // The same user-scoped key is passed to the reader and, with a launch_ prefix,
                // names the ToggleManager; a key k gives the manager name launch_k.
                val xPrefToggleKey = module.userScopedKey("feature_toggles_v2")
                val toggleManager = ToggleManager("launch_$xPrefToggleKey")
                return FeatureToggleReader(toggleManager, xPrefToggleKey, networkEventBus)
            }
            else -> {
                val module: ReactModuleHolder = module as ReactModuleHolder
                val config: ReactConfig = provider.get() as ReactConfig

                // The cleanup is built from the MMKV root directory, the React config version,
                // ReactPush's density name for the current display density, and PathManager's
                // path.
                return ReactCleanup(MMKV.getRootDir(), config.version, ReactPush.getDensityName(ShopeeApplication.getInstance().getResources().getDisplayMetrics().density), PathManager.instance.path(), ShopeeApplication.getInstance())
            }
        }
    }
}

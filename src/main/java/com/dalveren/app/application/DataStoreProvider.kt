/*
 * Supplies one of four objects through a javax.inject Provider, with caseIndex choosing which.
 * Cases 0 and 1 wrap a data store named by a fixed string. Case 2 gives a new UiEventBus, and any
 * other index builds a store named from the user module. The module must match the case, an
 * AppComponent for 0 to 2 and an AppUserModule otherwise, or the cast throws ClassCastException.
 * Every store case needs DataStoreHolder.factory to be set before get() runs.
 */
package com.dalveren.app.application

import com.dalveren.app.appuser.AppUserModule
import com.dalveren.app.data.store.ActionBoxStore
import com.dalveren.app.data.store.DeeplinkWhitelistStore
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.util.UiEventBus
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import java.util.Objects
import javax.inject.Provider

class DataStoreProvider(private val module: Any, private val caseIndex: Int) : Provider<Any> {
    override fun get(): Any {
        when (caseIndex) {
            0 -> {
                val baseContext = (module as AppComponent).retrofitBuilder.moduleContext
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                // The config passes the store name and version 1; !! turns a null store from the
                // factory into a NullPointerException.
                val store = factory.create(baseContext, DataStoreConfig("deeplink_whitelist_store", 1, null, null))!!
                return DeeplinkWhitelistStore(store)
            }
            1 -> {
                val baseContext = (module as AppComponent).retrofitBuilder.moduleContext
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                val store = factory.create(baseContext, DataStoreConfig("sound_config_store", 1, null, null))!!
                return NotiSoundConfigStore(store)
            }
            2 -> {
                Objects.requireNonNull(module as AppComponent)
                return UiEventBus()
            }
            else -> {
                val userModule = module as AppUserModule
                val baseContext = ShopeeApplication.getInstance().moduleContext
                // Unlike cases 0 and 1, the context comes from the application instance and the
                // store name from userScopedKey.
                val id = userModule.userScopedKey("parent_action_id_list")
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                val store = factory.create(baseContext, DataStoreConfig(id, 1, null, null))!!
                return ActionBoxStore(store)
            }
        }
    }
}

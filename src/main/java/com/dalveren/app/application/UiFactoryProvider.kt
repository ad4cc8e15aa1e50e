/*
 * Returns one of four UI-related objects chosen by a fixed index and builds a new one on every
 * get(); indexes 1 and 2 require owner to be an AppComponent.
 */
package com.dalveren.app.application

import com.dalveren.addon.phonenumber.impl.PhoneNumberService
import com.dalveren.app.data.store.DeviceConfigStore
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.loading.LoadingProgressAddon
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.phonenumber.PhoneNumberFactory
import javax.inject.Provider

class UiFactoryProvider(val owner: Any, val index: Int) : Provider<Any> {
    override fun get(): Any {
        // Any index other than 0, 1 or 2, including negative values, yields LoadingProgressAddon.
        return when (index) {
            0 -> ActivityTracker()
            // Backed by the version 1 "device_config" data store; throws if
            // DataStoreHolder.factory is unset, or NullPointerException if create returns null.
            1 -> {
                val context = (owner as AppComponent).retrofitBuilder.moduleContext
                val dataStoreFactory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                DeviceConfigStore(
                    dataStoreFactory.create(
                        context,
                        DataStoreConfig("device_config", 1, null, null)
                    )!!
                )
            }
            2 -> PhoneNumberService(
                (owner as AppComponent).retrofitBuilder,
                PhoneNumberFactory.create()
            )
            else -> LoadingProgressAddon()
        }
    }

}

/*
 * Creates one of four services chosen by an index fixed at construction, so a given provider
 * instance yields the same kind of object and builds a new one on every get().
 */
package com.dalveren.app.application

import com.dalveren.addon.actionsheet.impl.ActionSheetImpl
import com.dalveren.addon.pfbmanager.impl.PfbManagerImpl
import com.dalveren.app.data.store.LastSyncStore
import com.dalveren.app.ui.auth2.biometric.BiometricAuthService
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class ServiceFactoryProvider(
    val owner: Any,
    val index: Int
) : Provider<Any> {
    override fun get(): Any {
        // Any index other than 0, 1 or 2, including negative values, falls through to
        // BiometricAuthService.
        return when (index) {
            0 -> ActionSheetImpl()
            // This branch requires owner to be an AppComponent and DataStoreHolder to be
            // initialized, otherwise it throws ClassCastException or Exception.
            1 -> {
                val context = (owner as AppComponent).retrofitBuilder.moduleContext
                val dataStoreFactory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                LastSyncStore(
                    dataStoreFactory.create(
                        context,
                        DataStoreConfig("device_stats_store", 1, null, null)
                    )!!
                )
            }

            2 -> PfbManagerImpl()
            else -> BiometricAuthService()
        }
    }
}

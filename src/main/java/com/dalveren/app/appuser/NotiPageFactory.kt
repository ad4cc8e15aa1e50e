/*
 * A Provider whose kind selects what it builds: 0 gives a NotiStore backed by a per-user data
 * store, and any other value wraps a ContactDataPointSource in a DataPointUi. The module must
 * match the kind, an AppUserModule for 0 and a Provider for every other value.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotiStore
import com.dalveren.app.ui.datapoint.DataPointUi
import com.dalveren.app.ui.datapoint.sources.ContactDataPointSource
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class NotiPageFactory(
    private val module: Any,
    private val kind: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val appModule = module as AppUserModule
                val baseContext = ShopeeApplication.getInstance().moduleContext
                val id = appModule.userScopedKey("noti_page_store")
                // Fails until DataStoreHolder has a factory.
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                NotiStore(factory.create(baseContext, DataStoreConfig(id, 1, null, null))!!)
            }
            else -> {
                val source = (module as Provider<*>).get() as ContactDataPointSource
                DataPointUi(source)
            }
        }
    }
}

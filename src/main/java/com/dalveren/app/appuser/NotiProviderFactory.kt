/*
 * Builds either the per-user unread count store or a ContactSyncState, chosen by kind, and casts
 * module to whatever that branch needs. Each get() call creates a new object, so a caller that
 * wants a single instance must cache it.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.noti.NotiFolderCountStore
import com.dalveren.app.domain.interactor.ContactSyncState
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

/**
 * kind 0 builds the per-user unread count store. Any other value builds a ContactSyncState,
 * and then module must be a Provider of NetworkEventBus.
 */
class NotiProviderFactory(
    private val module: Any,
    private val kind: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val appModule = module as AppUserModule
                val baseContext = ShopeeApplication.getInstance().moduleContext
                val id = appModule.userScopedKey("noti_remote_unread_count_store")
                // Throws when DataStoreHolder has no factory yet, and a null result from create
                // throws at the !! check below.
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                NotiFolderCountStore(factory.create(baseContext, DataStoreConfig(id, 1, null, null))!!)
            }
            else -> ContactSyncState((module as Provider<*>).get() as NetworkEventBus)
        }
    }
}

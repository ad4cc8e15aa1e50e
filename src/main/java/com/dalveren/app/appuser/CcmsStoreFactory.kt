/*
 * Builds either a ConfigManager or a GetContactInteractor, and the constructor that was used
 * decides which by fixing kind. The three provider fields and module are typed loosely so both
 * forms can share them, and get() casts each one back to the type its branch needs. A factory
 * built by one constructor never takes the other branch, because kind is set to 0 or 1 only in
 * those constructors.
 */
package com.dalveren.app.appuser

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.GetContactInteractor
import com.dalveren.app.domain.interactor.ContactSyncState
import com.dalveren.app.network.http.api.ContactApi
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.util.ConfigManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import javax.inject.Provider

/**
 * Both constructors fill the same fields. The first sets kind 0 and builds ConfigManager. The
 * second sets kind 1 and reuses the fields for GetContactInteractor's inputs.
 */
class CcmsStoreFactory : Provider<Any> {
    /**
     * Holds the application provider in the first form and the NetworkEventBus provider in the
     * second.
     */
    private val contextProvider: Provider<*>
    /**
     * Holds the UserInfo provider in the first form and the ContactApi provider in the second.
     */
    private val userInfoProvider: Provider<*>
    /**
     * Holds the DataStore provider in the first form and the BaseInterface provider in the second.
     */
    private val storeProvider: Provider<*>
    private val module: Any
    private val kind: Int

    constructor(
        module: AppUserModule,
        contextProvider: Provider<ShopeeApplication>,
        userInfoProvider: Provider<UserInfo>,
        storeProvider: Provider<DataStore>
    ) {
        kind = 0
        this.module = module
        this.contextProvider = contextProvider
        this.userInfoProvider = userInfoProvider
        this.storeProvider = storeProvider
    }

    constructor(
        networkBusProvider: Provider<NetworkEventBus>,
        apiClientProvider: Provider<ContactApi>,
        netStoreProvider: Provider<BaseInterface>,
        interactorProvider: Provider<ContactSyncState>
    ) {
        kind = 1
        // In this form module holds the ContactSyncState provider, not an AppUserModule, and
        // get() casts it back.
        module = interactorProvider
        this.contextProvider = networkBusProvider
        this.userInfoProvider = apiClientProvider
        this.storeProvider = netStoreProvider
    }

    override fun get(): Any {
        return when (kind) {
            0 -> {
                // A provider that supplies the wrong type fails here with ClassCastException, not
                // when the factory is constructed.
                val context: Context = contextProvider.get() as ShopeeApplication
                userInfoProvider.get()
                val store = storeProvider.get() as DataStore
                val applicationContext = context.applicationContext
                val baseContext = ShopeeApplication.getInstance().moduleContext
                // Throws when DataStoreHolder has no factory yet, and a null store from create
                // throws at the !! check below.
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                // Uses the fixed name ccmsFbz rather than a name from userScopedKey, unlike the
                // other stores built here.
                val dataStore = factory.create(baseContext, DataStoreConfig("ccmsFbz", 1, null, null))!!
                ConfigManager(applicationContext, dataStore, store)
            }
            else -> GetContactInteractor(
                contextProvider.get() as NetworkEventBus,
                userInfoProvider.get() as ContactApi,
                storeProvider.get() as BaseInterface,
                (module as Provider<*>).get() as ContactSyncState
            )
        }
    }
}

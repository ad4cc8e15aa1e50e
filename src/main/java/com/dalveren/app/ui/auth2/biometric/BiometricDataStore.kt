/*
 * Hands out key-value stores from the factory in DataStoreHolder. There is one shared store, built
 * lazily on first access, and a separate store per user id, built anew on every call. Both paths
 * throw when the factory is unset, so DataStoreHolder must be initialized before either is used.
 */
package com.dalveren.app.ui.auth2.biometric

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig

object BiometricDataStore {

    /**
     * Built once on first successful access; if the factory is missing, the initializer throws and
     * runs again on the next access.
     */
    val otherStore: KeyValueStore by lazy {
        val context = ShopeeApplication.getInstance().moduleContext
        val storeConfig = DataStoreConfig("STORE_BIOMETRIC_OTHER", 1, null, null)
        val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
        factory.create(context, storeConfig)!!
    }

    fun storeFor(userId: Long): KeyValueStore {
        // name of store depends on user id
        val context = ShopeeApplication.getInstance().moduleContext
        // For example, user id 42 gives the store name 42_STORE_BIOMETRIC_BY_USER_ID.
        val storeName = "${userId}_STORE_BIOMETRIC_BY_USER_ID"
        val storeConfig = DataStoreConfig(storeName, 1, null, null)
        val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
        return factory.create(context, storeConfig)!!
    }
}

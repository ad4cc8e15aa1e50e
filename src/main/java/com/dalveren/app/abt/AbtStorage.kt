/*
 * Persists A/B test values in key/value datastores. There is one shared store, plus one store per
 * user key that is created on first access and cached in a concurrent map. Writes remove any
 * existing entry, then register the value wrapped in a ResolutionCache. Construction throws if the
 * datastore factory is uninitialised, and so does the first use of a user key.
 */
package com.dalveren.app.abt

import com.dalveren.abt.base.IStorage
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * Implementation of IStorage backed by core key/value datastores.
 */
class AbtStorage(private val baseContext: BaseContext) : IStorage {
    /** shared key/value data saved locally */
    private val store: KeyValueStore = (DataStoreHolder.factory ?: throw Exception("need to initialize first"))
        .create(
            baseContext,
            DataStoreConfig("newAbt", 1, null, null)
        )!!

    /** userKey to datastore mapping */
    private var datastores: ConcurrentHashMap<String, KeyValueStore> = ConcurrentHashMap()

    /**
     * A missing key reads as an empty string.
     */
    override fun getValue(key: String): String? {
        return store.getString(key, "")
    }

    override fun setValue(key: String, value: String) {
        if (store.contains(key)) {
            store.remove(key)
        }
        store.registerCallback<Any>(key, ResolutionCache(value))
    }

    /**
     * userKey selects the store and userId the entry within it. An absent store or entry yields an
     * empty string.
     */
    override fun getUserValue(userKey: String, userId: String): String? {
        ensureStore(userKey)
        return datastores[userKey]?.getString(userId, "") ?: ""
    }

    override fun setUserValue(userKey: String, userId: String, value: String) {
        ensureStore(userKey)
        if (datastores[userKey]?.contains(userId) == true) {
            datastores[userKey]?.remove(userId)
        }
        datastores[userKey]?.registerCallback<Any>(userId, ResolutionCache(value))
    }

    /**
     * Creates and caches the user key's datastore if the map lacks it. It throws if the factory is
     * uninitialised or returns null.
     */
    private fun ensureStore(userKey: String) {
        if (!datastores.containsKey(userKey)) {
            val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
            val userStore = factory.create(
                baseContext,
                DataStoreConfig(userKey, 1, null, null)
            )!!

            datastores[userKey] = userStore
        }
    }
}

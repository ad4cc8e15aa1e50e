package com.dalveren.core.datastore

import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.config.DataStoreConfig

/**
 * Holds the factory that opens key-value stores. Users throw "need to initialize first" while it
 * is unset; DataStoreManager.register sets it at start.
 */
object DataStoreHolder {
    @Volatile
    var factory: KeyValueStoreFactory? = null

    /** The same factory, read under its other name. */
    val instance: KeyValueStoreFactory?
        get() = factory

    /** The app's default store for the context; throws while no factory is set. */
    @JvmStatic
    fun getStore(context: BaseContext): KeyValueStore {
        val factory = factory ?: throw Exception("need to initialize first")
        return factory.create(context, DataStoreConfig("default", 1, null, null))
    }
}

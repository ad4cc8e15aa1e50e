package com.dalveren.core.datastore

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
}

package com.dalveren.core.datastore

object DataStoreManager {
    /** Makes the given factory the one every store is opened with (see DataStoreHolder). */
    @JvmStatic
    fun register(factory: KeyValueStoreFactory) {
        DataStoreHolder.factory = factory
    }
}

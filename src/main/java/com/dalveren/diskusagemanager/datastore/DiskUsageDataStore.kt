package com.dalveren.diskusagemanager.datastore

import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * The disk usage manager's own key-value store ("disk_usage_manager"): the last cleanup time and
 * the pending storage snapshot. Before the app's data stores are set up it keeps the values in
 * memory.
 */
class DiskUsageDataStore(baseContext: BaseContext) {
    val serializer = StorageInfoCodec()

    val store = Store(
        DataStoreHolder.factory?.create(baseContext, DataStoreConfig("disk_usage_manager", 1, null, null))
    )

    class Store(private val kv: KeyValueStore?) {
        private val memory = ConcurrentHashMap<String, Any>()

        /** The stored long, 0 when none. */
        fun getLong(key: String): Long =
            kv?.getLong(key, 0L) ?: (memory[key] as? Number)?.toLong() ?: 0L

        fun getString(key: String): String? = kv?.getString(key) ?: memory[key] as? String

        fun set(key: String, value: ResolutionCache) {
            if (kv != null) {
                kv.registerCallback<Any>(key, value)
            } else {
                value.cache?.let { memory[key] = it } ?: memory.remove(key)
            }
        }

        fun remove(key: String) {
            kv?.remove(key)
            memory.remove(key)
        }
    }
}

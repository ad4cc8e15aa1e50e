/*
 * Thread-safe key-to-JSON storage, with one shared store kept for each accessKey.
 */
package com.ixbevo.dynamic.data

import com.google.gson.JsonElement
import java.util.concurrent.ConcurrentHashMap

class DataStore {

    val values = ConcurrentHashMap<String, JsonElement>()

    fun put(key: String, value: JsonElement){
        values[key] = value
    }

    fun remove(key: String){
        values.remove(key)
    }

    companion object {
        // 按accessKey缓存的DataStore实例
        private val stores = ConcurrentHashMap<String, DataStore>()

        /**
         * If two threads race to create the store for a new key, putIfAbsent makes both return the
         * same instance, and the extra new store is thrown away.
         */
        fun getStore(accessKey: String): DataStore {
            var store = stores[accessKey]
            if (store == null) {
                store = DataStore()
                store = stores.putIfAbsent(accessKey, store) ?: store
            }
            return store
        }
    }
}

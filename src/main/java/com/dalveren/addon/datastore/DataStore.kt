package com.dalveren.addon.datastore

/**
 * Key-value store shared by web pages and React Native. A persistent value outlives the process;
 * any other value lives only in memory.
 */
interface DataStore {
    fun get(key: String): String?

    fun put(key: String, value: String, persistent: Boolean)

    fun remove(key: String)
}

package com.dalveren.ccms.interfaces

/** A named key-value store of the configuration centre (one per module or internal table). */
interface KvStorage {
    fun getAllKeys(): Set<String>?

    fun getString(key: String): String?

    fun putBoolean(key: String, value: Boolean)

    fun putString(key: String, value: String)

    fun remove(key: String)
}

package com.dalveren.ccms.storage

import android.content.SharedPreferences
import com.dalveren.ccms.interfaces.KvStorage

/** A key-value table of the configuration centre kept in shared preferences. */
class DefaultKvStorage(val store: SharedPreferences) : KvStorage {
    override fun getAllKeys(): Set<String>? = store.all.keys

    override fun getString(key: String): String? = store.all[key]?.toString()

    override fun putBoolean(key: String, value: Boolean) {
        store.edit().putBoolean(key, value).apply()
    }

    override fun putString(key: String, value: String) {
        store.edit().putString(key, value).apply()
    }

    override fun remove(key: String) {
        store.edit().remove(key).apply()
    }
}

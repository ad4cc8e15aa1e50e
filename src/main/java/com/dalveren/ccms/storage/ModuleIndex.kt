package com.dalveren.ccms.storage

import com.dalveren.ccms.interfaces.KvStorage
import org.json.JSONObject

/**
 * The list of modules a store holds, kept in one table: module key to {"id", "version"}. An entry
 * that can't be read counts as absent, so its module is pulled again whole.
 */
class ModuleIndex(private val kv: KvStorage) {

    fun allKeys(): Set<String> = kv.getAllKeys() ?: emptySet()

    fun get(key: String): CcmsStorageEntry? {
        val json = kv.getString(key) ?: return null
        return try {
            val obj = JSONObject(json)
            CcmsStorageEntry(key, obj.optLong("id"), obj.optString("version"))
        } catch (e: Exception) {
            null
        }
    }

    /** Keyed and ordered by module key. */
    fun snapshot(): Map<String, CcmsStorageEntry> {
        val result = java.util.TreeMap<String, CcmsStorageEntry>()
        allKeys().forEach { key -> get(key)?.let { result[key] = it } }
        return result
    }

    fun put(entry: CcmsStorageEntry) {
        kv.putString(entry.key, JSONObject().put("id", entry.moduleId).put("version", entry.version).toString())
    }

    fun remove(key: String) {
        kv.remove(key)
    }
}

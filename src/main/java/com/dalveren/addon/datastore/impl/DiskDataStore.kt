package com.dalveren.addon.datastore.impl

import com.dalveren.addon.datastore.DataStore
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps every value in memory and writes persistent ones through to [diskCache]. Without a disk
 * cache, persistent values last only as long as the process.
 */
class DiskDataStore(private val diskCache: DiskCache?) : DataStore {
    private val memory = ConcurrentHashMap<String, String>()

    override fun get(key: String): String? {
        return memory[key] ?: diskCache?.read(key)?.also { memory[key] = it }
    }

    override fun put(key: String, value: String, persistent: Boolean) {
        memory[key] = value
        if (persistent) {
            diskCache?.write(key, value)
        } else {
            // A value saved as not persistent replaces any persistent one under the same key.
            diskCache?.delete(key)
        }
    }

    override fun remove(key: String) {
        memory.remove(key)
        diskCache?.delete(key)
    }
}

package com.dalveren.app.util.toggle

import com.tencent.mmkv.MMKV

/**
 * The toggles fixed for the whole launch: for the names it knows, the values kept in the MMKV file
 * [fileName] win over the fetched toggles, so they stay the same until the app restarts.
 */
class ToggleManager(private val fileName: String) {
    /** The toggle names this manager answers for. */
    val knownNames: MutableSet<String> = HashSet()

    /** The launch values by name; a name without a stored value is absent. */
    val overrides: MutableMap<String, Boolean?> = HashMap()

    @Volatile
    private var loaded = false

    /** Reads the stored values of the known names, once. */
    fun ensureLoaded() {
        if (loaded) {
            return
        }
        synchronized(this) {
            if (loaded) {
                return
            }
            if (MMKV.getRootDir() != null) {
                val mmkv = MMKV.mmkvWithID(fileName)
                for (name in knownNames) {
                    if (mmkv.containsKey(name)) {
                        overrides[name] = mmkv.decodeBool(name)
                    }
                }
            }
            loaded = true
        }
    }

    /** Drops every stored launch value of [fileName] and the values read from it. */
    fun clearAll() {
        synchronized(this) {
            if (MMKV.getRootDir() != null) {
                MMKV.mmkvWithID(fileName).clearAll()
            }
            overrides.clear()
        }
    }

    companion object {
        /** The names a manager knows when none were given: none is fixed at launch. */
        @JvmField
        val DEFAULT_NAMES: Set<String> = emptySet()
    }
}

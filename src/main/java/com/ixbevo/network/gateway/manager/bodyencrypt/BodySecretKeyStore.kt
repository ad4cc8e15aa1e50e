/*
 * Persists the chosen key version and looks up versioned public keys in the gateway manager's
 * sorted map. Storage is an MMKV instance when it can be set up; otherwise it is private
 * SharedPreferences under the same file name.
 */
package com.ixbevo.network.gateway.manager.bodyencrypt

import android.content.Context
import android.content.SharedPreferences
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.util.GatewayLogger
import com.tencent.mmkv.MMKV
import java.util.TreeMap

class BodySecretKeyStore {
    val prefs: SharedPreferences = run {
        val context = GatewayApi.getManager().globalConfig.context
        try {
            // MMKV is initialised only when no root directory is set yet. Any Throwable here
            // switches to the fallback below.
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(context)
            }
            MMKV.mmkvWithID("body_encrypt_secret_version_file")
        } catch (t: Throwable) {
            GatewayLogger.error("BodySecretKey", "init mmkv error: $t")
            context.getSharedPreferences("body_encrypt_secret_version_file", Context.MODE_PRIVATE)
        }
    }

    /**
     * Returns the smallest version, since TreeMap keys ascend. An empty map makes firstKey throw
     * NoSuchElementException.
     */
    fun getLatestEntry(): Pair<Int, String> {
        val firstKey = keyMap.firstKey()
        val value = keyMap[firstKey]!!
        return Pair(firstKey, value)
    }

    fun getHigherEntry(current: Int): Pair<Int, String>? {
        // higherEntry is strictly greater: with keys {1,3,5}, current 3 gives 5 and current 5
        // gives null.
        val entry = keyMap.higherEntry(current)
        return if (entry != null) {
            Pair(entry.key, entry.value)
        } else {
            null
        }
    }

    /**
     * The map is fetched from the manager on every access, not cached.
     */
    val keyMap: TreeMap<Int, String>
        get() = GatewayApi.getManager().bodyEncryptKey

    fun getEntry(version: Int): Pair<Int, String>? {
        val entryValue = keyMap[version]
        return if (entryValue == null) {
            null
        } else {
            Pair(version, entryValue)
        }
    }

    val currentVersion: Int
        get() {
            // -1 marks an unset version and maps to the smallest key. A stored version is returned
            // even if the map lacks it.
            val version = prefs.getInt("body_encrypt_secret_version_key", -1)
            return if (version == -1) getLatestEntry().first else version
        }
}

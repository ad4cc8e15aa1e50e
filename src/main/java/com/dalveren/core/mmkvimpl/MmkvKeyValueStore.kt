package com.dalveren.core.mmkvimpl

import android.content.SharedPreferences
import android.os.Parcelable
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.core.datastore.KeyValueStore
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

/**
 * A KeyValueStore in one MMKV file. Values are written through registerCallback with the value
 * wrapped in a ResolutionCache (null removes the key); getTimestamp gives the time of the key's
 * last write in this process, 0 when it wasn't written since start.
 */
class MmkvKeyValueStore(private val mmkv: MMKV) : KeyValueStore {
    private val writeTimes = ConcurrentHashMap<String, Long>()

    override fun contains(key: String): Boolean = mmkv.containsKey(key)

    override fun getTimestamp(key: String): Long = writeTimes[key] ?: 0L

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)

    override fun getFloat(key: String, defaultValue: Float): Float = mmkv.decodeFloat(key, defaultValue)

    override fun getLong(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)

    override fun getDouble(key: String, defaultValue: Double): Double = mmkv.decodeDouble(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    override fun getString(key: String): String? = mmkv.decodeString(key)

    override fun getString(key: String, defaultValue: String): String? = mmkv.decodeString(key, defaultValue)

    @Suppress("UNCHECKED_CAST")
    override fun <T> registerCallback(key: String?, callback: ResolutionCache) {
        if (key == null) {
            return
        }
        when (val value = callback.cache) {
            null -> mmkv.removeValueForKey(key)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is String -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            is Parcelable -> mmkv.encode(key, value)
            is Set<*> -> mmkv.encode(key, value as Set<String>)
            else -> mmkv.encode(key, value.toString())
        }
        writeTimes[key] = System.currentTimeMillis()
    }

    override fun getBytes(key: String, defaultValue: ByteArray): ByteArray? = mmkv.decodeBytes(key, defaultValue)

    override fun <T : Parcelable?> getParcelable(key: String?, type: Class<T>, defaultValue: T): T? =
        mmkv.decodeParcelable(key, type, defaultValue)

    override fun getAllKeys(): Array<String> = mmkv.allKeys() ?: emptyArray()

    override fun importPreferences(preferences: SharedPreferences) {
        mmkv.importFromSharedPreferences(preferences)
    }

    override fun remove(key: String) {
        mmkv.removeValueForKey(key)
        writeTimes.remove(key)
    }

    override fun clearMemory() {
        mmkv.clearMemoryCache()
    }

    override fun clearAll() {
        mmkv.clearAll()
        writeTimes.clear()
    }
}

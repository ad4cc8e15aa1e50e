package com.dalveren.core.mmkvimpl

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.core.datastore.KeyValueStore
import java.util.concurrent.ConcurrentHashMap

/**
 * A KeyValueStore in a SharedPreferences file, for where MMKV can't run. Doubles are kept as their
 * long bits, byte arrays and parcelables as Base64 text; a value read as another type than it was
 * written gives the default.
 */
class PreferencesKeyValueStore(private val preferences: SharedPreferences) : KeyValueStore {
    private val writeTimes = ConcurrentHashMap<String, Long>()

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun getTimestamp(key: String): Long = writeTimes[key] ?: 0L

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        read(defaultValue) { preferences.getBoolean(key, defaultValue) }

    override fun getFloat(key: String, defaultValue: Float): Float =
        read(defaultValue) { preferences.getFloat(key, defaultValue) }

    override fun getLong(key: String, defaultValue: Long): Long =
        read(defaultValue) { preferences.getLong(key, defaultValue) }

    override fun getDouble(key: String, defaultValue: Double): Double =
        read(defaultValue) {
            if (preferences.contains(key)) java.lang.Double.longBitsToDouble(preferences.getLong(key, 0L)) else defaultValue
        }

    override fun getInt(key: String, defaultValue: Int): Int =
        read(defaultValue) { preferences.getInt(key, defaultValue) }

    override fun getString(key: String): String? = read(null) { preferences.getString(key, null) }

    override fun getString(key: String, defaultValue: String): String? =
        read(defaultValue) { preferences.getString(key, defaultValue) }

    @Suppress("UNCHECKED_CAST")
    override fun <T> registerCallback(key: String?, callback: ResolutionCache) {
        if (key == null) {
            return
        }
        val editor = preferences.edit()
        when (val value = callback.cache) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
            is String -> editor.putString(key, value)
            is ByteArray -> editor.putString(key, Base64.encodeToString(value, Base64.NO_WRAP))
            is Parcelable -> editor.putString(key, Base64.encodeToString(marshall(value), Base64.NO_WRAP))
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
        writeTimes[key] = System.currentTimeMillis()
    }

    override fun getBytes(key: String, defaultValue: ByteArray): ByteArray? =
        read(defaultValue) { preferences.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: defaultValue }

    override fun <T : Parcelable?> getParcelable(key: String?, type: Class<T>, defaultValue: T): T? {
        val text = read<String?>(null) { preferences.getString(key, null) } ?: return defaultValue
        return try {
            val bytes = Base64.decode(text, Base64.NO_WRAP)
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                type.cast(parcel.readParcelable(type.classLoader))
            } finally {
                parcel.recycle()
            }
        } catch (e: RuntimeException) {
            defaultValue
        }
    }

    override fun getAllKeys(): Array<String> = preferences.all.keys.toTypedArray()

    override fun importPreferences(preferences: SharedPreferences) {
        val editor = this.preferences.edit()
        for ((key, value) in preferences.all) {
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is String -> editor.putString(key, value)
                is Set<*> -> @Suppress("UNCHECKED_CAST") editor.putStringSet(key, value as Set<String>)
            }
        }
        editor.apply()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
        writeTimes.remove(key)
    }

    override fun clearMemory() {
        // SharedPreferences keeps no cache of its own to drop.
    }

    override fun clearAll() {
        preferences.edit().clear().apply()
        writeTimes.clear()
    }

    private fun marshall(value: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }

    private inline fun <T> read(defaultValue: T, block: () -> T): T =
        try {
            block()
        } catch (e: ClassCastException) {
            defaultValue
        }
}

package com.dalveren.luban.common.mmkv

import android.content.Context
import com.tencent.mmkv.MMKV

/** The monitor's MMKV store, opened by [init]; reads give null while it is not open. */
object MmkvHolder {

    private const val STORE_ID = "luban_apm"

    @Volatile
    var mmkv: MMKV? = null

    @Synchronized
    fun init(context: Context?) {
        if (mmkv != null || context == null) return
        mmkv = try {
            MMKV.initialize(context.applicationContext ?: context)
            MMKV.mmkvWithID(STORE_ID)
        } catch (t: Throwable) {
            null
        }
    }

    fun get(key: String, defaultValue: Long): Long? = mmkv?.decodeLong(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean? = mmkv?.decodeBool(key, defaultValue)

    fun put(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    fun put(key: String, value: Long) {
        mmkv?.encode(key, value)
    }
}

package com.dalveren.luban.ccms

import com.tencent.mmkv.MMKV

/** The MMKV store that caches the monitor config between starts; null while MMKV cannot open it. */
object CacheHelper {

    private const val STORE_ID = "luban_ccms"

    @Volatile
    private var store: MMKV? = null

    @JvmStatic
    fun ccmsStore(): MMKV? {
        store?.let { return it }
        synchronized(this) {
            store?.let { return it }
            store = try {
                MMKV.mmkvWithID(STORE_ID)
            } catch (t: Throwable) {
                null
            }
            return store
        }
    }

    /** Opens the store ahead of its first read. */
    @JvmStatic
    fun preloadMmkvInstance() {
        ccmsStore()
    }
}

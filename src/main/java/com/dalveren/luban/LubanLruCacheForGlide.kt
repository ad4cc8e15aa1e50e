/*
 * A Glide LruCache base that tells the storage module when a Key maps to a Resource on lookup,
 * insertion and removal, while the caching itself stays with the superclass. Entries of other
 * types are not reported, and a Throwable from the storage module goes to LuBanSDK's non-fatal
 * reporter instead of reaching Glide.
 */
package com.dalveren.luban

import androidx.annotation.Keep
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.util.LruCache
import com.dalveren.luban.inner.ModuleDispatcher

@Keep
abstract class LubanLruCacheForGlide(size: Long) : LruCache<Any, Any>(size) {

    @Keep
    override fun get(key: Any): Any? {
        // Lookup happens first, so a miss gives a null value and nothing is reported.
        val value = super.get(key)
        try {
            if (key is Key && value is Resource<*>) {
                try {
                    ModuleDispatcher.getStorageModule()?.onKeyUsed(key)
                } catch (t: Throwable) {
                    LuBanSDK.nonFatal().reportException(t)
                }
            }
        } catch (t: Throwable) {

        }
        return value
    }

    @Keep
    override fun put(key: Any, value: Any?): Any? {
        try {
            // Reported before storing, so super.put still runs when the report fails.
            if (key is Key && value is Resource<*>) {
                try {
                    ModuleDispatcher.getStorageModule()?.onKeyCreated(key)
                } catch (t: Throwable) {
                    LuBanSDK.nonFatal().reportException(t)
                }
            }
        } catch (t: Throwable) {
            // do nothing
        }
        return super.put(key, value)
    }

    @Keep
    override fun remove(key: Any): Any? {
        val value = super.remove(key)
        try {
            if (key is Key && value is Resource<*>) {
                try {
                    ModuleDispatcher.getStorageModule()?.onKeyRemoved(key)
                } catch (t: Throwable) {
                    LuBanSDK.nonFatal().reportException(t)
                }
            }
        } catch (t: Throwable) {

        }
        return value
    }
}

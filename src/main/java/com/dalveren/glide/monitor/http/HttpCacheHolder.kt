/*
 * Exposes one shared ConcurrentHashMap, with initial capacity 100, through the value of a
 * LazyUtils.create wrapper.
 */
package com.dalveren.glide.monitor.http

import com.dalveren.luban.common.utils.lazy.LazyUtils
import java.util.concurrent.ConcurrentHashMap

object HttpCacheHolder {
    val lazyCache = LazyUtils.create { ConcurrentHashMap<Any, Any>(100) }
    fun getCache(): ConcurrentHashMap<Any, Any> {
        return lazyCache.value
    }
}

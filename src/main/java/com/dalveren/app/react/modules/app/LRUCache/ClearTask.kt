package com.dalveren.app.react.modules.app.LRUCache

import com.jakewharton.disklrucache.DiskLruCache
import io.reactivex.functions.Action

/** Deletes every entry, then opens an empty cache in the same folder with the same size limit. */
class ClearTask(val cache: DiskCache) : Action {
    override fun run() {
        val old = cache.cache
        val directory = old.directory
        val maxSize = old.maxSize
        old.delete()
        cache.cache = DiskLruCache.open(directory, 1, 1, maxSize)
    }
}

package com.dalveren.app.react.modules.app.LRUCache

import io.reactivex.functions.Action

/** Stores [value] under the hashed [key], replacing what was there. */
class PutTask(val cache: DiskCache, val value: String, val key: String) : Action {
    override fun run() {
        val editor = cache.cache.edit(cache.md5Key(key))
            ?: throw IllegalStateException("Entry is being written: $key")
        try {
            editor.set(0, value)
            editor.commit()
        } catch (e: Exception) {
            editor.abortUnlessCommitted()
            throw e
        }
        cache.cache.flush()
    }
}

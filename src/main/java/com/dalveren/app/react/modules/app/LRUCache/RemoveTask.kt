package com.dalveren.app.react.modules.app.LRUCache

import io.reactivex.functions.Action

/** Drops the entry under the hashed [key]; a missing entry is no error. */
class RemoveTask(val cache: DiskCache, val key: String) : Action {
    override fun run() {
        cache.cache.remove(cache.md5Key(key))
    }
}

/*
 * Returns the string cached for a key, looked up by the key's MD5 name, or null when nothing is
 * stored, as a Callable for background threads.
 */
package com.dalveren.app.react.modules.app.LRUCache

import java.util.concurrent.Callable

class CacheTask(val cache: DiskCache, val key: String) : Callable<String?> {

    override fun call(): String? {
        return cache.cache.get(cache.md5Key(key))?.getString(0)
    }

}

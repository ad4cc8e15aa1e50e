/*
 * Shared, thread-safe flag store; a key counts as set only when it is mapped to true.
 */
package com.ixbevo.dynamic.tracking

import java.util.concurrent.ConcurrentHashMap

object TrackingFlags {
    @JvmField
    val flags = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun isSet(key: String): Boolean = flags[key] == true
}

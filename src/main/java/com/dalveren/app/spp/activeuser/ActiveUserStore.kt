/*
 * Holds a lazily opened MMKV store and a volatile wakeup-pending flag.
 */
package com.dalveren.app.spp.activeuser

object ActiveUserStore {
    val store by lazy(ActiveUserStoreFactory)

    @Volatile
    var wakeupRequested = false
}

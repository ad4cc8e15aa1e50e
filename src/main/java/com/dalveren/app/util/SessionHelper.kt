package com.dalveren.app.util

/**
 * Records of what the user did during this app session. The home view records each entry into
 * the me tab (switching to it from another tab).
 */
class SessionHelper {
    private val store = Store()

    fun store(): Store = store

    class Store {
        @JvmField
        val meTabEntry = EntryRecord()
    }

    /** How often, and when last, one kind of entry happened in this session. */
    class EntryRecord {
        var count = 0
            private set
        var lastTime = 0L
            private set

        @Synchronized
        fun record() {
            count++
            lastTime = System.currentTimeMillis()
        }
    }
}

package com.dalveren.arch.network.store

/** The stored network settings the app's TCP connection manager starts with. */
interface NetworkDataStore {
    /** True when the app talks through the new TCP connection rather than the legacy one. */
    fun isNewConnectionEnabled(): Boolean
}

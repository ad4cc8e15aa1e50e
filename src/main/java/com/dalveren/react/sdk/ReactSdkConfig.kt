package com.dalveren.react.sdk

/** Settings that the app hands to the React SDK at start. */
object ReactSdkConfig {
    /** The idle connections kept by the shared HTTP connection pool. */
    @JvmField
    @Volatile
    var connectionPoolMaxIdle: Int = 5
}

package com.dalveren.app.util

/**
 * What the remote feature lists hold until they are first fetched: no device is listed, so no
 * feature is switched off for a device model by default.
 */
object RemoteDefaults {
    @JvmField
    val firebasePerfDisabledDefaults: List<String> = emptyList()
}

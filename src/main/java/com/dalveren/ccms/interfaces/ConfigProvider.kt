package com.dalveren.ccms.interfaces

/**
 * Gives the configuration centre the app's current values; a null answer falls back to the value
 * set on CcmsConfig.Builder.
 */
interface ConfigProvider {
    fun appVersion(): String?

    fun region(): String?

    fun channel(): String?

    fun tag(): Map<String, String>?

    fun userId(): Long?
}

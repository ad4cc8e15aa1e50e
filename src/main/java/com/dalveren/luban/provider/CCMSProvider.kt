package com.dalveren.luban.provider

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * The CCMSProvider interface defines methods for retrieving configuration
 * values from CCMS.
 */
@Keep
interface CCMSProvider {
    /**
     * The default returns null without using defaultValue, so callers get null until an
     * implementation overrides this.
     */
    @Keep
    fun getStringConfig(moduleName: String?, key: String, defaultValue: String?): String? {
        return null
    }

    @Keep
    fun <T> getCustomizeConfig(moduleName: String?, key: String, defaultValue: T?): T? {
        return null
    }

    @Keep
    fun getTypeConfig(moduleName: String?, key: String, type: Type, defaultValue: Any?): Any? {
        return null
    }

    /**
     * The default returns 0 whatever defaultValue is passed.
     */
    @Keep
    fun getIntConfig(moduleName: String?, key: String, defaultValue: Int): Int = 0

    @Keep
    fun addUpdateListener(moduleName: String, listener: ICcmsUpdateListener) {
    }

    @Keep
    fun removeUpdateListener(moduleName: String, listener: ICcmsUpdateListener) {
    }

    @Keep
    fun getJsonArrayConfig(moduleName: String?, key: String, defaultValue: String?): JsonArray? = null

    /**
     * The default returns false whatever defaultValue is passed.
     */
    @Keep
    fun getBooleanConfig(moduleName: String?, key: String, defaultValue: Boolean): Boolean = false

    @Keep
    interface ICcmsUpdateListener {
        @Keep
        fun onModuleUpdate(module: String, keyList: List<String>)
    }

    /**
     * Returns the name of the CCMS module; empty unless an implementation names one.
     *
     * @return The name of the CCMS module.
     */
    @Keep
    fun getCCMSModuleName(): String = ""

    /**
     * Returns the name of the toggle module; empty unless an implementation names one.
     *
     * @return The name of the configuration toggle.
     */
    @Keep
    fun getToggleModuleName(): String = ""

    /**
     * Returns all configuration items in the module
     *
     * @param moduleName The name of the CCMS module.
     * @return The module's configuration map.
     */
    @Keep
    fun getModuleConfigs(moduleName: String): Map<String, String?> = emptyMap()

    /**
     * Returns the JSON configuration value for the given key in the specified
     * CCMS module.
     */
    @Keep
    fun getJsonConfig(moduleName: String?, key: String, defaultValue: String?): JsonObject? {
        return null
    }

    /**
     * Passing a bare null as defaultValue matches both overloads and fails to compile; the
     * argument needs a type.
     */
    @Keep
    fun getJsonConfig(moduleName: String?, key: String, defaultValue: JsonObject?): JsonObject? {
        return null
    }
}

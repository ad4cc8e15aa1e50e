/*
 * Implements the library's CCMSProvider, and its two module-name getters hand back the interface's
 * default names through super.
 */
package com.dalveren.app.apm.api

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.luban.provider.CCMSProvider
import java.lang.reflect.Type

class ShopeeCCMSProvider : CCMSProvider {
    @Keep
    override fun getCCMSModuleName(): String = super.getCCMSModuleName()

    /**
     * Kept the same way and returns the interface's default toggle module name.
     */
    @Keep
    override fun getToggleModuleName(): String = super.getToggleModuleName()

    override fun addUpdateListener(module: String, listener: CCMSProvider.ICcmsUpdateListener) {
        TODO("Not yet implemented")
    }

    override fun <T : Any?> getCustomizeConfig(module: String?, key: String, defaultValue: T?): T? {
        TODO("Not yet implemented")
    }

    override fun getBooleanConfig(module: String?, key: String, defaultValue: Boolean): Boolean {
        TODO("Not yet implemented")
    }

    override fun getIntConfig(module: String?, key: String, defaultValue: Int): Int {
        TODO("Not yet implemented")
    }

    override fun getJsonArrayConfig(module: String?, key: String, defaultValue: String?): JsonArray? {
        TODO("Not yet implemented")
    }

    override fun getJsonConfig(module: String?, key: String, defaultValue: JsonObject?): JsonObject? {
        TODO("Not yet implemented")
    }

    override fun getJsonConfig(module: String?, key: String, defaultValue: String?): JsonObject? {
        TODO("Not yet implemented")
    }

    override fun getModuleConfigs(module: String): MutableMap<String, String> {
        TODO("Not yet implemented")
    }

    override fun getStringConfig(module: String?, key: String, defaultValue: String?): String? {
        TODO("Not yet implemented")
    }

    override fun getTypeConfig(module: String?, key: String, type: Type, defaultValue: Any?): Any? {
        TODO("Not yet implemented")
    }

    override fun removeUpdateListener(module: String, listener: CCMSProvider.ICcmsUpdateListener) {
        TODO("Not yet implemented")
    }
}

/*
 * Reads ANR-optimization switches from the remote toggle namespace "spp_apm-android-toggle"
 * through the app component's miscUtil, and falls back to the caller's default when the component
 * or util is absent. Array-valued configs are parsed into Gson JsonArrays, which isEnabledForModel
 * matches against the device model and AnrMmkvStore.writeValue copies into MMKV. LubanFlags reads
 * from the MMKV store instead of the remote source. Lazy values are fixed for the process once
 * first read.
 */
package com.dalveren.app.apm.anr

import android.os.Build
import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.web.WebRegister
import com.dalveren.ccms.util.CcmsLogger
import java.util.Locale

object AnrOptConfig {

    val configStore = AnrMmkvStore

    /**
     * Computed on first access, so later toggle changes are not seen by this process.
     */
    val homeConfigEnabled: Boolean by lazy { getBoolean("anr_opt_shopee_native_home_configuration_task", true) }

    /**
     * A sentinel that getJsonConfig compares by identity to turn failed or null parses into null.
     */
    private val emptyConfig = JsonArray()

    object LubanFlags {
        // Reads the key that importJson writes for "luban_init_opt", so it stays false until that
        // import has run.
        val lubanInitEnabled: Boolean by lazy {
            configStore.getWithDefault("anr_opt_launch_luban_init_enable", false)
        }

        @JvmStatic fun isLubanInitEnabled(): Boolean = lubanInitEnabled
    }

    /**
     * Entries must be exact lowercase model strings or "all". For example, ["all"] enables every
     * device, while a missing or empty array gives false. When Build.MODEL is empty it compares
     * against "", so an empty-string entry matches.
     */
    fun isEnabledForModel(configKey: String): Boolean {
        val jsonArray = getJsonConfig(configKey)
        if (jsonArray == null || jsonArray.isEmpty) return false

        for (element in jsonArray) {
            val str = extractString(element)
            if (str == "all") return true
            if (str == (if (!TextUtils.isEmpty(Build.MODEL)) Build.MODEL.lowercase(Locale.getDefault()) else "")) return true
        }
        return false
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return ShopeeApplication.getInstance().appComponent
            ?.miscUtil()
            ?.getBoolean("spp_apm-android-toggle", key, defaultValue)
            ?: defaultValue
    }

    internal fun getInt(key: String, defaultValue: Int): Int {
        return ShopeeApplication.getInstance().appComponent
            ?.miscUtil()
            ?.getInt("spp_apm-android-toggle", key, defaultValue)
            ?: defaultValue
    }

    /**
     * Only JSON string primitives yield text. Numbers, booleans, objects, JSON null and any thrown
     * error give null.
     */
    fun extractString(element: JsonElement): String? {
        return try {
            if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                element.asString
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns null when miscUtil is unavailable, when parsing gives null, or when parsing throws,
     * in which case the error is logged. A parsed "[]" is a distinct instance, so it is returned
     * as an empty array rather than null.
     */
    fun getJsonConfig(key: String): JsonArray? {
        val miscUtil = ShopeeApplication.getInstance().appComponent?.miscUtil() ?: return null
        return try {
            val raw = miscUtil.getString("spp_apm-android-toggle", key, "")
            WebRegister.WebRegistry.fromJson(raw, JsonArray::class.java) ?: emptyConfig
        } catch (e: Exception) {
            CcmsLogger.error("CcmsConfigManager", e.stackTrace.toString())
            emptyConfig
        }.takeIf { it !== emptyConfig }
    }
}

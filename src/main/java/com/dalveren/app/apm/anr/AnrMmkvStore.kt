/*
 * Keeps ANR-optimization switches in a local MMKV store named "anr_optimizer_store", so they can
 * be read without going through the remote config. writeValue copies the current remote value from
 * AnrOptConfig into MMKV, and importJson splits JObject configs into several flat keys. get and
 * getOrDefault read a key listed in configDefinitions by its declared type, while getWithDefault
 * reads any key by the runtime type of its default. A value is only stored once writeValue has run
 * for it. Every access goes through one lazily created MMKV handle that is null if setup fails;
 * reads then return defaults or null, and writes do nothing.
 */
package com.dalveren.app.apm.anr

import android.annotation.SuppressLint
import com.dalveren.app.application.ShopeeApplication
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import java.util.Objects

@SuppressLint("LongLogTag")
object AnrMmkvStore {
    /**
     * The name is both the MMKV key and the remote toggle key. defVal must match the type:
     * Boolean, Int, or Set<String> for JArray. JObject entries never use defVal, and readValue
     * returns null for them.
     */
    data class ConfigDefinition(
        val name: String,
        val type: ValueType,
        val defVal: Any
    ) {
        enum class ValueType { Boolean, Int, JArray, JObject }

        companion object {
            /**
             * This is one shared instance, so readValue can use identity to tell an absent set
             * from a stored empty one.
             */
            val EMPTY: Set<String> = emptySet()
        }
    }

    @JvmField
    val configDefinitions = mapOf(
        "anr_opt_delay_run_web_view_fix_task" to ConfigDefinition("anr_opt_delay_run_web_view_fix_task", ConfigDefinition.ValueType.Boolean, true),
        "anr_opt_run_web_view_fix_task_delay_mills" to ConfigDefinition("anr_opt_run_web_view_fix_task_delay_mills", ConfigDefinition.ValueType.Int, 30_000),
        "anr_opt_proxy_connectivity_manager" to ConfigDefinition("anr_opt_proxy_connectivity_manager", ConfigDefinition.ValueType.Boolean, false),
        "anr_opt_migrate_shared_prefs_to_mmkv" to ConfigDefinition("anr_opt_migrate_shared_prefs_to_mmkv", ConfigDefinition.ValueType.Boolean, false),
        "anr_opt_pref_to_mmkv_list" to ConfigDefinition("anr_opt_pref_to_mmkv_list", ConfigDefinition.ValueType.JArray, ConfigDefinition.EMPTY),
        "anr_opt_set_anchors_thread_priority" to ConfigDefinition("anr_opt_set_anchors_thread_priority", ConfigDefinition.ValueType.Boolean, true),
        "anr_opt_anchors_thread_priority" to ConfigDefinition("anr_opt_anchors_thread_priority", ConfigDefinition.ValueType.Int, -2),
        "luban_init_opt" to ConfigDefinition("luban_init_opt", ConfigDefinition.ValueType.JObject, ""),
        "anr_opt_input_v3" to ConfigDefinition("anr_opt_input_v3", ConfigDefinition.ValueType.JObject, ""),
    )

    /**
     * Renamed on the JVM because the property's default getter name would clash with the private
     * getMmkv() function below.
     */
    @get:JvmName("mmkvLazy")
    private val mmkv: MMKV? by lazy {
        // Any setup failure becomes a null handle. Since lazy caches its first result, that null
        // stays for the life of the process.
        runCatching {
            // Skips initialization when MMKV already has a root directory.
            if (MMKV.getRootDir() == null) MMKV.initialize(com.dalveren.app.application.ShopeeApplication.getInstance())
            MMKV.mmkvWithID("anr_optimizer_store")
        }.getOrNull()
    }

    /**
     * Returns null for a key missing from configDefinitions. Otherwise it returns readValue's
     * result, for example -2 for "anr_opt_anchors_thread_priority" when nothing is stored.
     */
    fun <T> get(key: String): T? = runCatching {
        val def = configDefinitions[key] ?: return null
        @Suppress("UNCHECKED_CAST")
        readValue(def) as? T
    }.getOrNull()

    /**
     * The branch follows the runtime type of defaultValue. Values written with putLong, such as
     * "anr_opt_intput_v3_time_min", therefore need a Long default like 4000L to reach getLong.
     * Other types return the default without reading, and a null handle also falls back to it.
     */
    fun <T> getWithDefault(key: String, defaultValue: T): T {
        val v = runCatching {
            when (defaultValue) {
                is Boolean -> getMmkv()?.getBoolean(key, defaultValue)
                is Int -> getMmkv()?.getInt(key, defaultValue)
                is Long -> getMmkv()?.getLong(key, defaultValue)
                is String -> getMmkv()?.getString(key, defaultValue)
                else -> defaultValue
            }
        }.getOrDefault(defaultValue)
        v.toString()
        @Suppress("UNCHECKED_CAST")
        return (v ?: defaultValue) as T
    }

    /**
     * The definition's own default wins over the passed one whenever readValue produces a value.
     * For example, getOrDefault("anr_opt_proxy_connectivity_manager", true) returns false when
     * nothing is stored. The passed default applies only for an unknown key, a JObject key, an
     * absent set or a missing handle.
     */
    fun <T> getOrDefault(key: String, defaultValue: T): T = get<T>(key) ?: defaultValue

    @Suppress("UNCHECKED_CAST")
    private fun readValue(definition: ConfigDefinition): Any? = runCatching {
        when (definition.type) {
            ConfigDefinition.ValueType.Boolean -> getMmkv()?.getBoolean(definition.name, definition.defVal as Boolean)
            ConfigDefinition.ValueType.Int -> getMmkv()?.getInt(definition.name, definition.defVal as Int)
            // An absent set maps to null rather than to an empty set, so get returns null and the
            // caller's default applies.
            ConfigDefinition.ValueType.JArray -> getMmkv()?.getStringSet(definition.name, definition.defVal as Set<String>).let { v ->
                // MMKV hands back the default set itself when nothing is stored
                if (v === ConfigDefinition.EMPTY) {
                    definition.toString()
                    null
                } else {
                    definition.toString()
                    Objects.toString(v)
                    v
                }
            }
            else -> null
        }
    }.onFailure { Objects.toString(definition) }.getOrNull()

    /**
     * Mirrors the current remote value of one definition into MMKV. Any failure is dropped and
     * leaves the stored value as it was.
     */
    fun writeValue(definition: ConfigDefinition) {
        runCatching {
            when (definition.type) {
                ConfigDefinition.ValueType.Boolean -> getMmkv()?.putBoolean(definition.name, AnrOptConfig.getBoolean(definition.name, definition.defVal as Boolean))
                ConfigDefinition.ValueType.Int -> getMmkv()?.putInt(definition.name, AnrOptConfig.getInt(definition.name, definition.defVal as Int))
                ConfigDefinition.ValueType.JArray -> {
                    // Nothing is written when getJsonConfig yields null, so an earlier stored set
                    // stays in place. Non-string elements are dropped from the set.
                    AnrOptConfig.getJsonConfig(definition.name)?.let { jsonArr ->
                        getMmkv()?.putStringSet(definition.name, jsonArr.mapNotNull { AnrOptConfig.extractString(it) }.toSet())
                    }
                }
                ConfigDefinition.ValueType.JObject -> {
                    // The raw JSON text is read straight from the toggle namespace, because
                    // AnrOptConfig's helpers cover only booleans, ints and arrays.
                    val jsonStr = ShopeeApplication.getInstance().appComponent?.miscUtil()?.getString("spp_apm-android-toggle", definition.name, null)
                    // Malformed JSON makes the JSONObject constructor throw, and the surrounding
                    // runCatching absorbs it, so no keys are written.
                    if (!jsonStr.isNullOrEmpty()) importJson(JSONObject(jsonStr), definition.name)
                }
            }
            Unit
        }.onFailure { Objects.toString(definition) }
    }

    /**
     * Every field of a known key is rewritten on each import, so a field absent from the JSON
     * resets to its fallback. For example, {"anr_opt_intput_v3_toggle":true} stores the toggle as
     * true, timeout -1, time_min 4000, lag_interval 500, policy 0 and the other booleans false.
     * Unknown keys are ignored.
     */
    private fun importJson(json: JSONObject, key: String) {
        when (key) {
            "luban_init_opt" -> {
                getMmkv()?.putBoolean("luban_init_opt_enable", json.optBoolean("luban_init_opt_enable"))
                getMmkv()?.putBoolean("luban_init_pre_start_handler_thread", json.optBoolean("luban_init_pre_start_handler_thread"))
                getMmkv()?.putBoolean("anr_opt_launch_luban_init_enable", json.optBoolean("anr_opt_launch_luban_init_enable"))
                getMmkv()?.putBoolean("anr_opt_launch_luban_init_sub_thread", json.optBoolean("anr_opt_launch_luban_init_sub_thread"))
                getMmkv()?.putBoolean("switch_apm_config_thread", json.optBoolean("switch_apm_config_thread"))
                getMmkv()?.putBoolean("luban_init_main_thread_opt", json.optBoolean("luban_init_main_thread_opt"))
            }
            "anr_opt_input_v3" -> {
                getMmkv()?.putBoolean("anr_opt_intput_v3_toggle", json.optBoolean("anr_opt_intput_v3_toggle"))
                getMmkv()?.putLong("anr_opt_intput_v3_timeout", json.optLong("anr_opt_intput_v3_timeout", -1))
                getMmkv()?.putLong("anr_opt_intput_v3_time_min", json.optLong("anr_opt_intput_v3_time_min", 4000))
                getMmkv()?.putLong("anr_opt_intput_v3_check_min", json.optLong("anr_opt_intput_v3_check_min", -1))
                getMmkv()?.putBoolean("anr_opt_intput_v3_start_early", json.optBoolean("anr_opt_intput_v3_start_early"))
                getMmkv()?.putLong("anr_opt_intput_v3_lag_interval", json.optLong("anr_opt_intput_v3_lag_interval", 500))
                getMmkv()?.putBoolean("anr_opt_intput_enable_sdk_34", json.optBoolean("anr_opt_intput_enable_sdk_34"))
                getMmkv()?.putLong("anr_opt_input_policy", json.optLong("anr_opt_input_policy", 0))
                getMmkv()?.putBoolean("anr_opt_input_only_top", json.optBoolean("anr_opt_input_only_top"))
                getMmkv()?.putBoolean("anr_opt_input_force_remove", json.optBoolean("anr_opt_input_force_remove"))
            }
        }
    }

    /**
     * The first call triggers the lazy MMKV setup.
     */
    private fun getMmkv(): MMKV? = mmkv
}

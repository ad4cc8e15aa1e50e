package com.dalveren.app.util

import android.content.Context
import com.dalveren.app.data.store.DataStore
import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.CcmsManager
import com.dalveren.ccms.CcmsModule
import com.dalveren.app.ccms.CcmsModuleListener
import com.dalveren.ccms.interfaces.ConfigListener
import com.dalveren.core.datastore.KeyValueStore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.Collections

/**
 * Remote config (CCMS) by namespace and key, read through the CCMS manager (built on the first
 * read), so the stored modules and each sync's values are answered; configs holds the modules
 * copied from it at start. A missing namespace, key or unreadable value gives the caller's
 * default. A null or empty namespace looks the key up in every module.
 */
class ConfigManager(
    private val context: Context,
    private val dataStore: KeyValueStore,
    private val store: DataStore,
) {
    @JvmField
    var ccmsManager: CcmsManager? = null

    @JvmField
    val configs: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * Builds the CCMS manager for this app version and the user's locale.
     */
    @Synchronized
    fun initCcmsManager() {
        if (ccmsManager != null) return
        val builder = CcmsConfig.Builder(context, appVersion(), CCMS_HOST)
        builder.enabled = true
        builder.locale = store.language
        ccmsManager = CcmsManager(context, CcmsConfig(builder))
        synchronized(pendingListeners) {
            pendingListeners.forEach { (namespace, listener) -> attach(namespace, listener) }
            pendingListeners.clear()
        }
    }

    private val pendingListeners = ArrayList<Pair<String, CcmsModuleListener>>()

    /**
     * Tells listener of each update of the CCMS module namespace. Registered before the CCMS
     * manager exists, it is attached when initCcmsManager builds it.
     */
    fun register(namespace: String, listener: CcmsModuleListener) {
        synchronized(pendingListeners) {
            if (ccmsManager == null) {
                pendingListeners.add(namespace to listener)
                return
            }
        }
        attach(namespace, listener)
    }

    private fun attach(namespace: String, listener: CcmsModuleListener) {
        ccmsManager?.listeners?.getOrPut(namespace) { ArrayList() }?.add(object : ConfigListener {
            override fun onConfigUpdate(moduleName: String, nodeKeys: MutableList<String>) {
                listener.onModuleUpdate(moduleName, nodeKeys)
            }
        })
    }

    private fun appVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** Read through the CCMS manager, so each sync's values are answered; else the copied modules. */
    private fun modules(namespace: String?): List<Any?> {
        if (ccmsManager == null) initCcmsManager()
        val manager = ccmsManager
        return if (!namespace.isNullOrEmpty()) {
            listOf(manager?.getModule(namespace) ?: configs[namespace])
        } else {
            manager?.api?.getAllModules()?.values?.toList() ?: configs.values.toList()
        }
    }

    private fun value(namespace: String?, key: String): String? {
        val modules = modules(namespace)
        for (module in modules) {
            val value = (module as? CcmsModule)?.getString(key)
            if (!value.isNullOrEmpty()) {
                return value
            }
        }
        return null
    }

    fun getBoolean(namespace: String?, key: String, defaultValue: Boolean): Boolean {
        val modules = modules(namespace)
        for (module in modules) {
            (module as? CcmsModule)?.getBoolean(key)?.let { return it }
        }
        return defaultValue
    }

    fun isToggleOn(namespace: String?, key: String, defaultValue: Boolean): Boolean =
        getBoolean(namespace, key, defaultValue)

    fun getInt(namespace: String?, key: String, defaultValue: Int): Int =
        value(namespace, key)?.toIntOrNull() ?: defaultValue

    fun getLong(namespace: String?, key: String, defaultValue: Long): Long =
        value(namespace, key)?.toLongOrNull() ?: defaultValue

    fun getString(namespace: String?, key: String, defaultValue: String?): String? =
        value(namespace, key) ?: defaultValue

    fun getConfig(namespace: String?, key: String, defaultValue: String): String =
        value(namespace, key) ?: defaultValue

    /**
     * A JSON array of strings; anything else gives defVal.
     */
    fun getList(namespace: String?, key: String, defVal: List<String>): List<String> {
        val json = value(namespace, key) ?: return defVal
        return try {
            JsonParser.parseString(json).asJsonArray.map { it.asString }
        } catch (e: RuntimeException) {
            defVal
        }
    }

    fun getJsonObject(namespace: String?, key: String, defaultValue: JsonObject?): JsonObject? {
        val json = value(namespace, key) ?: return defaultValue
        return try {
            JsonParser.parseString(json).asJsonObject
        } catch (e: RuntimeException) {
            defaultValue
        }
    }

    /**
     * The nodes of the module namespace as one JSON object, each value read as JSON where it parses
     * (else as text); null when the module is not held.
     */
    fun getModuleJson(namespace: String): String? {
        val module = modules(namespace).firstOrNull() as? CcmsModule ?: return null
        val json = JsonObject()
        module.kvStorage.getAllKeys()?.forEach { key ->
            val value = module.getString(key) ?: return@forEach
            json.add(key, try { JsonParser.parseString(value) } catch (e: RuntimeException) { JsonPrimitive(value) })
        }
        return json.toString()
    }

    /**
     * The value of key in any module, read as JSON into type; missing or unreadable gives
     * defaultValue.
     */
    fun <T> getObject(key: String, type: Class<T>, defaultValue: T?): T? {
        val json = value(null, key) ?: return defaultValue
        return try {
            Gson().fromJson(json, type) ?: defaultValue
        } catch (e: RuntimeException) {
            defaultValue
        }
    }

    /**
     * The key of the user's locale in localised config maps, such as "en".
     */
    fun currentLocaleKey(): String = store.language

    /**
     * The version of each CCMS module held, by module key; empty before the CCMS manager exists.
     */
    fun moduleVersion(): Map<String, String> =
        ccmsManager?.v2Storage?.getModules()?.associate { it.key to it.version } ?: emptyMap()

    companion object {
        /** The CCMS server; a setting (system property "ccms.host") names another, such as one on this machine. */
        private val CCMS_HOST: String
            get() = System.getProperty("ccms.host", "https://config.market.example")

        /**
         * elapsedRealtime of the last forced CCMS refresh.
         */
        @JvmField
        var lastCcmsRefreshTime: Long = 0

        /**
         * The component whose user the configs were loaded for.
         */
        @JvmField
        var appUserComponent: Any? = null
    }
}

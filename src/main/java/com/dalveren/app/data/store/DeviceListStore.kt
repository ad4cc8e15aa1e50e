/*
 * Keeps a map from feature key to lists of device model names and answers whether this device's
 * model is in the "firebasePerfDisabled" list. On construction it checks the stored fetch time in
 * seconds and, if the copy is stale, registers a FileManager callback for the list URL. When that
 * callback runs, it parses the JSON into the map and then stamps the time. Until then, or whenever
 * the key is missing, lookups fall back to RemoteDefaults.
 */
package com.dalveren.app.data.store

import android.os.Build
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.reflect.TypeToken
import com.dalveren.app.manager.file.FileCallback
import com.dalveren.app.manager.file.FileManager
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.RemoteDefaults
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.LazyPreference
import com.dalveren.app.util.datastore.TimestampStore
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.KeyValueStore
import org.json.JSONObject
import java.util.Locale

/**
 * Holds a per-feature list of device models, refetched from AppConstants.deviceListUrl when the
 * stored copy is stale.
 */
class DeviceListStore(preferences: KeyValueStore) : BaseDataStore(preferences) {

    private val deviceListType = DeviceListType()

    private val deviceListListener = object : FileCallback() {
        override fun onJSonObject(jsonObject: JSONObject) {
            // Gson uses the TypeToken to build the generic map from the whole JSON object, so
            // every top-level value must be a string array.
            val map: Map<String, List<String>> = WebRegister.GSON.fromJson(jsonObject.toString(), deviceListType.type) as Map<String, List<String>>

            // The map is assigned before the timestamp, so a fresh timestamp never goes with an
            // older map.
            deviceListMap = map

            // mark timestamp updated
            timestamp = TimeHelper.currentTimeSeconds()
        }
    }

    /**
     * A value of 0 means no fetch has finished yet, which isDeviceInList uses to choose its log
     * message; only the callback sets it.
     */
    var timestamp: Int by TimestampStore(preferences)
        private set

    private var deviceListMap: Map<String, List<String>>
        by LazyPreference(preferences, deviceListType, emptyMap<String, List<String>>())

    // If the device list is older than 24 hours, refetch
    init {
        // The init block runs after the properties above, so the timestamp delegate and the
        // listener already exist here.
        val elapsed = TimeHelper.currentTimeSeconds() - timestamp
        // For example, an elapsed time of 90000 s is over 86400 and triggers a refetch; a negative
        // value, which means the time is in the future, also does.
        if (elapsed > 24 * 60 * 60 || elapsed < 0)
            FileManager.instance.addCallback(AppConstants.deviceListUrl, "DeviceListStore", deviceListListener)
    }

    fun isDeviceInList(): Boolean {

        // With an empty or never-fetched map this is null, and the built-in defaults are used.
        val list = deviceListMap.get("firebasePerfDisabled")
            ?:run {
                // A non-zero timestamp means a fetch finished without this key, which is logged as
                // an error rather than a warning.
                if (timestamp != 0) {
                    AppLogger.error("isInDeviceList: Feature key ${"firebasePerfDisabled"} not found in remote config.")
                } else {
                    AppLogger.w("isInDeviceList: Feature key ${"firebasePerfDisabled"} was requested before it could be fetched from remote.")
                }

                when ("firebasePerfDisabled") {
                    "firebasePerfDisabled" -> RemoteDefaults.firebasePerfDisabledDefaults
                    else -> listOf()
                }
            }

        val model: String? = Build.MODEL // may be null

        // The model is trimmed and lowercased with the default locale, so " Pixel 7 " matches only
        // "pixel 7"; a null or blank model logs an error and returns false.
        return model
            ?.trim()
            ?.lowercase(Locale.getDefault())
            ?.takeIf { it.isNotEmpty() }
            ?.let { list.contains(it) }
            ?: let {
                AppLogger.error("isInDeviceList: Build.MODEL was empty.")
                false
            }
    }

    /**
     * The subclass keeps the generic map type at runtime for both Gson and LazyPreference.
     */
    class DeviceListType : TypeToken<Map<String, List<String>>>()
}

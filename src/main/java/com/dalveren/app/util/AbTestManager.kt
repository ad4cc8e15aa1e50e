/*
 * Wraps an A/B testing client that is built once, at construction, and makes every lookup tolerant
 * of failure. The property initializer sets the host, device info, fetcher, storage and two
 * toggle-driven settings, then starts the client. Any exception there leaves abtClient null, and
 * the accessors then fall back to empty strings or empty objects. Single values, JSON configs and
 * parameter maps are read from the live client, while cachedAbConfig parses a stored copy of the
 * config on first access.
 */
package com.dalveren.app.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.dalveren.abt.AbtManager
import com.dalveren.abt.config.AbtConfigSettings
import com.dalveren.app.abt.AbtConfigFetcher
import com.dalveren.app.abt.AbtDeviceInfo
import com.dalveren.app.abt.AbtStorage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.PreferencesWrapper
import com.dalveren.app.network.http.api.AbtApi
import com.dalveren.app.network.http.data.ABTestingConfigResponseData
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.app.web.WebRegister
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import org.json.JSONObject

class AbTestManager constructor(
    context: Context? = null,
    val networkApi: AbtApi? = null,
    val dataStore: PreferencesWrapper? = null,
    userInfo: UserInfo? = null,
    val deviceStore: DataStore? = null
) {
    val abtClient: AbtManager? =
        try {
            // A setting (system property "abt.host") names another A/B service, such as one on this machine.
            val host = System.getProperty("abt.host", "https://app.example/")
            // Drops one trailing slash, so a host given with a final "/" and the same host without
            // it become the same base.
            val baseHost = if (host.endsWith("/")) host.substring(0, host.length - 1) else host
            val builder = AbtManager.Builder()
            builder.setDeviceInfo(AbtDeviceInfo(context, userInfo, deviceStore))
            // Written to shared global settings rather than to the builder, so it applies to
            // everything that reads AbtConfigSettings.
            AbtConfigSettings.Host.value = baseHost
            builder.configFetcher = AbtConfigFetcher(networkApi)
            builder.storage = AbtStorage(ShopeeApplication.getInstance().moduleContext)
            var autoPeriodical = false
            try {
                // Off by default, and stays off if reading the toggle throws.
                autoPeriodical = FeatureToggle2.isEnabledOrDefault("abt_auto_periodical_fetch", false)
            } catch (ignore: Exception) { }
            AbtConfigSettings.PeriodicalFetch.enabled = autoPeriodical
            // The same toggle later chooses the lookup path in getFilteredAbTestParams.
            AbtConfigSettings.AnrOptAbInit.enabled = FeatureToggle2.isEnabledOrDefault("anr_opt_ab_init", true)
            val client = builder.build()
            // Started before it is assigned, so a non-null abtClient has always been started.
            client.start()
            client
        } catch (e: Exception) {
            null
        }

    /**
     * Returns "" for a null rule id, a missing client, a rule with no value, or any exception from
     * the client.
     */
    fun getAbTestValue(ruleId: String?): String {
        try {
            if (ruleId != null && abtClient != null) {
                val value = abtClient.getValue(ruleId)
                if (value != null) {
                    return value
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return ""
    }

    fun getAbTestJson(ruleId: String): JSONObject {
        var value = JSONObject()

        try {
            if (abtClient != null) {
                value = JSONObject()
                // If getJson throws, the empty object from the line above is what gets returned.
                value = abtClient.configJson.getJson(ruleId)
            }
        } catch (e: Exception) {
            e.message
        }

        return value
    }

    val abTestParams: JsonObject
        get() {
            val abtestParams = JsonObject()
            try {
                if (abtClient != null) {
                    // Flattens every experiment of every dimension into name and parameter. A name
                    // that appears twice keeps the later parameter, and an exception midway
                    // returns what was gathered so far. The object is rebuilt on each read.
                    for (dimension in abtClient.getDimensions()) {
                        if (dimension != null) {
                            val experiments = dimension.experiments
                            if (experiments != null) {
                                for (experiment in experiments) {
                                    abtestParams.addProperty(experiment.name, experiment.parameter)
                                }
                            }
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
            return abtestParams
        }

    fun getFilteredAbTestParams(rules: List<String>?): JsonObject {
        val params = JsonObject()
        try {
            if (rules == null || rules.isEmpty()) {
                return params
            }
            // if anr_opt_ab_init enabled, directly get value without traversing
            // the whole rule set
            if (FeatureToggle2.isEnabledOrDefault("anr_opt_ab_init", true)) {
                // The fast path adds one property per requested rule, even unknown ones. Rules
                // ["a","b"] with only "a" set to "1" give {"a":"1","b":""}.
                for (ruleId in rules) {
                    val value = abtClient?.getValue(ruleId) ?: ""
                    params.addProperty(ruleId, value)
                }
            } else {
                if (abtClient != null) {
                    // The slow path walks all experiments and adds only the requested names it
                    // finds, so the same example gives {"a":"1"} with no entry for "b".
                    for (dimension in abtClient.getDimensions()) {
                        val experiments = dimension.experiments
                        if (experiments != null) {
                            for (experiment in experiments) {
                                if (experiment.name.isNotEmpty()) {
                                    if (rules.contains(experiment.name)) {
                                        try {
                                            params.addProperty(experiment.name, experiment.parameter)
                                        } catch (e: Exception) {

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ignore: Exception) {

        }
        return params
    }

    /**
     * Read and parsed once, so later changes to the stored "Data" string are not seen. A null
     * dataStore or an empty string gives null.
     */
    val cachedAbConfig: ABTestingConfigResponseData? by lazy {
        val configJson = dataStore?.let {
            // Locks on the wrapper, so the read does not interleave with other code that
            // synchronizes on the same object.
            synchronized(it) {
                it.value.getString("Data", "")
            }
        }

        return@lazy if (!TextUtils.isEmpty(configJson)) {
            WebRegister.GSON.fromJson(
                configJson,
                ABTestingConfigResponseData::class.java
            )
        } else null
    }
}

package com.dalveren.abt

import com.dalveren.abt.base.AbtConfig
import com.dalveren.abt.base.IStorage
import com.dalveren.abt.base.RequestSender
import com.dalveren.abt.config.AbtConfigSettings
import com.dalveren.abt.model.AbtV2ConfigResponse
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Experiment client: keeps the dimensions and experiments the service assigned to this device and
 * user, answers the parameter of an experiment by its rule id (the experiment name), and stores
 * each answer so the next start has values before the first fetch.
 *
 * Made by [Builder]. A manager made with AbtManager(client) loads for that client (shares its
 * device info, fetcher and storage, and its fetches fill the client).
 */
class AbtManager private constructor(
    val deviceInfo: AbtConfig?,
    val configFetcher: RequestSender?,
    val storage: IStorage?,
    owner: AbtManager?
) {
    constructor(client: AbtManager) : this(client.deviceInfo, client.configFetcher, client.storage, client)

    /** The client whose config this manager loads: itself unless made for another. */
    val client: AbtManager = owner ?: this

    /** The manager the app keeps for this client, made on first use. */
    var manager: AbtManager? = null

    val configJson = ConfigJson()

    private val task = AbtTask(this)

    @Volatile
    private var dimensions: List<AbtV2ConfigResponse.Dimension> = emptyList()

    @Volatile
    private var index: Map<String, String?> = emptyMap()

    private var scheduler: ScheduledExecutorService? = null

    fun getTask(): AbtTask = task

    fun loader(): AbtTask = task

    /**
     * Restores the stored config, then, while periodical fetching is on, fetches at once and every
     * AbtConfigSettings.PeriodicalFetch.intervalMinutes.
     */
    fun start() {
        readStored()?.let { parse(it) }?.let { use(it) }
        if (AbtConfigSettings.PeriodicalFetch.enabled && scheduler == null) {
            val minutes = AbtConfigSettings.PeriodicalFetch.intervalMinutes
            scheduler = Executors.newSingleThreadScheduledExecutor { r ->
                Thread(r, "abt-periodical").apply { isDaemon = true }
            }.also { it.scheduleWithFixedDelay({ task.executor.execute(task) }, 0, minutes, TimeUnit.MINUTES) }
        }
    }

    /**
     * Called when the user changes (login): takes the config stored for the now known user, then
     * fetches the user's config at once on the task's executor.
     */
    fun sync() {
        readStored()?.let { parse(it) }?.let { client.use(it) }
        task.load()
    }

    /** The parameter of the experiment named ruleId, or null when the user isn't in it. */
    fun getValue(ruleId: String): String? {
        val config = client
        if (AbtConfigSettings.AnrOptAbInit.enabled) {
            return config.index[ruleId]
        }
        var value: String? = null
        for (dimension in config.dimensions) {
            for (experiment in dimension.experiments ?: continue) {
                if (experiment.name == ruleId) {
                    value = experiment.parameter
                }
            }
        }
        return value
    }

    fun getDimensions(): List<AbtV2ConfigResponse.Dimension> = client.dimensions

    /**
     * Takes a service answer (JSON): an answer with an error or without data is dropped and the
     * config stays as it was; otherwise it replaces the config and is stored.
     */
    fun apply(responseJson: String): Boolean {
        val response = parse(responseJson) ?: return false
        if ((response.error ?: 0) != 0 || response.data == null) {
            return false
        }
        client.use(response)
        write(responseJson)
        return true
    }

    private fun parse(json: String): AbtV2ConfigResponse? =
        try {
            Gson().fromJson(json, AbtV2ConfigResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }

    private fun use(response: AbtV2ConfigResponse) {
        val list = response.data?.dimensions?.filterNotNull() ?: emptyList()
        val byName = HashMap<String, String?>()
        for (dimension in list) {
            for (experiment in dimension.experiments ?: continue) {
                // a name met again keeps the last value, as a walk over the dimensions would
                byName[experiment.name] = experiment.parameter
            }
        }
        index = byName
        dimensions = list
    }

    /** Answers are kept per user once the user is known, and per device before. */
    private fun userKey(): String? = deviceInfo?.userId()?.takeIf { it != 0L }?.toString()

    private fun readStored(): String? {
        val store = storage ?: return null
        val user = userKey()
        val value = if (user != null) store.getUserValue(STORAGE_KEY, user) else store.getValue(STORAGE_KEY)
        return value?.takeIf { it.isNotEmpty() }
    }

    private fun write(json: String) {
        val store = storage ?: return
        val user = userKey()
        if (user != null) store.setUserValue(STORAGE_KEY, user, json) else store.setValue(STORAGE_KEY, json)
    }

    /** Experiment parameters that hold JSON objects. */
    inner class ConfigJson {
        /** The parameter of ruleId as a JSON object; empty when it is missing or not an object. */
        fun getJson(ruleId: String): JSONObject {
            val value = getValue(ruleId) ?: return JSONObject()
            return try {
                JSONObject(value)
            } catch (e: JSONException) {
                JSONObject()
            }
        }
    }

    class Builder {
        private var deviceInfo: AbtConfig? = null
        var configFetcher: RequestSender? = null
        var storage: IStorage? = null

        fun setDeviceInfo(info: AbtConfig): Builder {
            deviceInfo = info
            return this
        }

        fun build(): AbtManager = AbtManager(deviceInfo, configFetcher, storage, null)
    }

    companion object {
        const val STORAGE_KEY = "abt_v2_config"
    }
}

/*
 * Fetches algorithm configs and model archives from a regional server and tracks which files still
 * need downloading. Config requests carry a JSON body of requested names plus device info; each
 * reply goes to ConfigParseTask on the shared EXECUTOR, and downloadModel hands each file response
 * to ModelFileTask on the same pool. parseModelConfig reduces a config JSON to the names whose
 * file is missing or stale, and records their expected MD5 in MODEL_MD5_MAP, which ModelFileTask
 * later reads.
 */
package com.dalveren.iv.model

import android.content.Context
import android.text.TextUtils
import com.google.android.play.core.splitinstall.j0
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.iv.model.ImageMetricsReporter.Data.ModelInfo
import com.dalveren.iv.utils.ApiClient
import com.dalveren.iv.utils.ApiCallback
import com.dalveren.iv.utils.Monitor
import com.dalveren.iv.utils.TrackerConfig
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ModelDownloader {
    @JvmField
    val CONFIG_FILE_NAMES = arrayOf("alc_config_version.json")
    /**
     * Paired by index with SDK_VERSION_FIELDS: entry i names the class whose static field
     * SDK_VERSION_FIELDS[i] holds that SDK's version, so both arrays must keep the same length and
     * order.
     */
    @JvmField
    val BUILD_CONFIG_CLASSES = arrayOf(
        "com.dalveren.livenesscheckaurora.BuildConfig",
        "com.dalveren.silentlivenesscheckpw.BuildConfig",
        "com.dalveren.safe.BuildConfig",
        "com.dalveren.iv.icautocapture.BuildConfig",
    )
    @JvmField
    val SDK_VERSION_FIELDS = arrayOf(
        "ALC_SDK_VERSION",
        "SLC_SDK_VERSION",
        "SAFE_SDK_VERSION",
        "ICAC_SDK_VERSION",
    )
    /**
     * Maps a file name to its server-given MD5. The shown code only adds to it, in
     * parseModelConfig, so a recorded name is skipped by every later parse in this process.
     */
    @JvmField
    val MODEL_MD5_MAP = ConcurrentHashMap<String, String>()
    /**
     * Keeps parsing and file saving off the network callback, with at most four tasks running at
     * once.
     */
    @JvmField
    val EXECUTOR: ExecutorService = Executors.newFixedThreadPool(4)

    /**
     * Pass retryOnFailure as false on a first attempt: ModelFileTask then calls this once more
     * with true if the server reply is unsuccessful. An exception reaching onError is not retried.
     */
    fun downloadModel(context: Context, info: ModelInfo, useInternalStorage: Boolean, sdkVersion: String, retryOnFailure: Boolean) {
        val apiClient = ApiClient.create(ModelApi::class.java)
        val downloadFile = apiClient.downloadFile(info.url)

        Monitor.monitorFlow(
            Monitor.MonitorType.ABTEST, "", "0",
            sdkVersion, "1", info.name, -1,
        )
        // Taken before the call is queued, so the time ModelFileTask reports includes the
        // transfer.
        val startTime = System.currentTimeMillis()
        ApiClient.enqueue(
            downloadFile,
            object : ApiCallback {
                override fun onError(e: Exception) {
                    j0.c("ModelDownload", "${info.name} file download exception:$e", null)
                }

                override fun onComplete(o: Any?) {
                    val fileBody: Response<ResponseBody> = o as Response<ResponseBody>
                    EXECUTOR.submit(
                        ModelFileTask(
                            fileBody, sdkVersion, info, startTime,
                            retryOnFailure, context, useInternalStorage,
                        ),
                    )
                }
            },
        )
    }

    fun fetchConfig(
        context: Context,
        jsonObject: JsonObject,
        isMultiModel: Boolean,
        sdkVersion: String,
        modelName: String,
    ) {
        j0.c("ModelDownload", "fetchConfig: $jsonObject", null)
        val apiClient = ApiClient.create(ModelApi::class.java)
        val country = ModelUtils.countryDomains[TrackerConfig.COUNTRY_KEY]
        // A null or empty country falls back to "sg"; TextUtils.isEmpty treats null as empty, so
        // country is non-null when the !! runs.
        val domain = if (TextUtils.isEmpty(country)) "sg" else country!!
        val url = StringBuilder().apply {
            append("https://msdk-")
            append(domain)
            append(".example/api/v1/algorithm/get_matched_algorithm_infos")
        }.toString()
        j0.c("ModelUtils", "algo url:$url", null)

        ApiClient.enqueue(
            apiClient.fetchAlgorithms(url, jsonObject),
            object : ApiCallback {
                override fun onError(e: Exception) {
                    j0.c("ModelDownload", "fetchConfig exception:$e", null)
                }

                override fun onComplete(o: Any?) {
                    EXECUTOR.submit(
                        ConfigParseTask(
                            o as Response<*>, this, context,
                            isMultiModel, sdkVersion, modelName, jsonObject,
                        ),
                    )
                }
            },
        )
    }

    fun buildDeviceInfo(sdkVersion: String): JsonObject = JsonObject().apply {
        addProperty("sdk_version", sdkVersion)
        addProperty("mmu_version", "1.0.0")
        addProperty("os_type", 2)
    }

    /**
     * Sends one name with isMultiModel false and that name as modelName, whereas
     * fetchConfigForModelMap sends many names with an empty modelName.
     */
    fun fetchConfigForModel(context: Context, modelName: String, sdkVersion: String) {
        val modelsArray = JsonArray().apply { add(modelName) }
        val body = JsonObject().apply {
            add("algorithm_ability_list", modelsArray)
            add("device_info", buildDeviceInfo(sdkVersion))
        }
        fetchConfig(context, body, isMultiModel = false, sdkVersion, modelName)
    }

    /**
     * Asks the server for the current config file of each liveness SDK in the app: the SDK's version
     * is read from its BuildConfig field, and its file is named as ModelUtils.getModelConfig reads
     * it (e.g. "slc_config_1_2_3.json"). An SDK whose version cannot be read is skipped.
     */
    fun downloadConfig(context: Context) {
        for (i in BUILD_CONFIG_CLASSES.indices) {
            // A missing class or field, or a non-String value, throws and yields "", so that SDK
            // is skipped.
            val sdkVersion = try {
                Class.forName(BUILD_CONFIG_CLASSES[i]).getField(SDK_VERSION_FIELDS[i]).get(null) as String
            } catch (e: Exception) {
                ""
            }
            if (sdkVersion.isEmpty()) continue
            // For example "SLC_SDK_VERSION" gives "slc", so replaceVersion receives
            // "slc_config_version.json".
            val prefix = SDK_VERSION_FIELDS[i].substringBefore("_SDK_VERSION").lowercase()
            fetchConfigForModel(context, ModelUtils.replaceVersion("${prefix}_config_version.json", sdkVersion), sdkVersion)
        }
    }

    fun loadLocalConfig(context: Context, fileName: String, sdkVersion: String, skipLoad: Boolean) {
        j0.c("ModelDownload", "start load local config: $fileName", null)
        // With skipLoad true, nothing after the first j0.c call runs.
        if (skipLoad) return
        val modelConfig = ModelUtils.readAssetFile(context, fileName)
        if (modelConfig.isEmpty()) {
            j0.c("ModelDownload", "local config empty: $fileName", null)
            return
        }
        val fileToModelMap = parseModelConfig(context, modelConfig)
        fetchConfigForModelMap(context, fileToModelMap, sdkVersion)
    }

    fun fetchConfigForModelMap(context: Context, modelMap: ConcurrentHashMap<String, String>, sdkVersion: String) {
        // An empty map sends no request; only the keys go into the body.
        if (modelMap.isEmpty()) return
        val allModels = JsonArray().apply {
            for (key in modelMap.keys) add(key)
        }
        val body = JsonObject().apply {
            add("algorithm_ability_list", allModels)
            add("device_info", buildDeviceInfo(sdkVersion))
        }
        fetchConfig(context, body, true, sdkVersion, "")
    }

    /**
     * Synchronized on ModelDownloader so parses on different EXECUTOR threads cannot both pass the
     * MODEL_MD5_MAP check for one name. Unparsable JSON or a missing feature list gives an empty
     * map.
     */
    @Synchronized
    fun parseModelConfig(context: Context, modelJson: String): ConcurrentHashMap<String, String> {
        val modelConfig = runCatching { Gson().fromJson(modelJson, ModelConfig::class.java) }.getOrNull()
            ?: return ConcurrentHashMap()
        val localFiles = ModelUtils.getLocalModels(context).toHashSet()
        val configDirectory = ModelUtils.getModelOrConfigDir(context, true)
        val features = modelConfig.response?.featureAndModel ?: return ConcurrentHashMap()
        return features
            .asSequence()
            .filterNotNull()
            .flatMap { it.model?.filterNotNull() ?: emptyList() }
            .filter { model ->
                !model.name.isNullOrEmpty() &&
                    !model.md5.isNullOrEmpty() &&
                    !MODEL_MD5_MAP.containsKey(model.name)
            }
            .filter { model ->
                val name = model.name!!
                // The MD5 is taken from the getModelOrConfigDir(context, true) directory. Example:
                // model "a.bin" with MD5 X is kept when a.bin is not a local model or its file
                // hashes to something other than X, and dropped when it is present and hashes to
                // X.
                val localMd5 = ModelUtils.computeMd5(File(configDirectory, name))
                !localFiles.contains(name) ||
                    model.md5 != localMd5
            }
            .associateTo(ConcurrentHashMap()) { model ->
                model.name!!.also { MODEL_MD5_MAP[it] = model.md5!! } to model.md5!!
            }
    }
}

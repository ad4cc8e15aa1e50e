package com.dalveren.iv.model

import android.content.Context
import com.google.android.play.core.splitinstall.j0
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.iv.utils.ApiCallback
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

/**
 * Reads the reply of one fetchConfig request and starts the download of each matched file that
 * was asked for. A multi-model request asks for models (kept in internal storage); a single
 * request asks for the config file of modelName, whose models are fetched once it is saved.
 * An HTTP error or an unreadable reply goes to the request's callback as an error.
 */
class ConfigParseTask(
    private val response: Response<*>,
    private val callback: ApiCallback,
    private val context: Context,
    private val isMultiModel: Boolean,
    private val sdkVersion: String,
    private val modelName: String,
    private val requestBody: JsonObject,
) : Runnable {
    override fun run() {
        if (!response.isSuccessful) {
            callback.onError(IOException("HTTP ${response.code()}"))
            return
        }
        val reply = try {
            val json = (response.body() as? ResponseBody)?.string()
            Gson().fromJson(json, ImageMetricsReporter::class.java)
        } catch (e: Exception) {
            callback.onError(e)
            return
        }
        val asked = requestBody.getAsJsonArray("algorithm_ability_list")?.map { it.asString }?.toSet() ?: emptySet()
        val infos = reply?.data?.modelInfos?.filterNotNull()
            ?.filter { it.name.isNotEmpty() && it.url.isNotEmpty() }
            ?.filter { if (isMultiModel) asked.contains(it.name) else it.name == modelName }
            .orEmpty()
        j0.c("ModelDownload", "fetchConfig matched ${infos.size} file(s)", null)
        for (info in infos) {
            ModelDownloader.downloadModel(context, info, isMultiModel, sdkVersion, false)
        }
    }
}

package com.dalveren.luban.report.reporter_http

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.reporter.ReportSampler
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.threads.IoDispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts the monitor's JSON reports. The client is built on first use: from the host's client
 * template when [useOutHttpClientTpl] is set and the host gives one, and limited to HTTP/1.1 when
 * [forceHttp11] is set.
 */
internal object HttpReportClient {
    private const val TAG = "HttpReportClient"
    private val JSON = "application/json; charset=utf-8".toMediaType()

    @Volatile
    var forceHttp11 = false

    @Volatile
    var useOutHttpClientTpl = false

    /** Turns the JSON of a report into the body that is posted; null posts the JSON as is. */
    @Volatile
    var payloadProvider: ((String) -> String)? = null

    private val client: OkHttpClient by lazy {
        val template = if (useOutHttpClientTpl) {
            runCatching { AppInfoHolder.callback?.getHttpClientTpl()?.invoke() }.getOrNull()
        } else {
            null
        }
        val builder = template?.newBuilder() ?: OkHttpClient.Builder()
        if (forceHttp11) {
            builder.protocols(listOf(Protocol.HTTP_1_1))
        }
        builder.build()
    }

    /** Posts [json] to [url]; a 2xx answer is DELIVERED, any other answer or failure UNDELIVERED. */
    suspend fun post(url: String, json: String): ReportResult = withContext(IoDispatchers.io) {
        try {
            val body = (payloadProvider?.invoke(json) ?: json).toRequestBody(JSON)
            client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                if (response.isSuccessful) {
                    ReportResult.DELIVERED
                } else {
                    LLog.warn(TAG, "report to $url failed: HTTP ${response.code}")
                    ReportResult.UNDELIVERED
                }
            }
        } catch (t: Throwable) {
            LLog.warn(TAG, "report to $url failed: $t")
            ReportResult.UNDELIVERED
        }
    }

    /**
     * Sends a file's meta info ahead of its upload, kept for [sampleRate] percent of calls (100
     * always), through [reporter].
     */
    suspend fun reportMetaInfo(reporter: ReportSampler, metaInfo: ReportData, sampleRate: Int): ReportResult {
        if (!ReportSampler.policy.isSampledPercent(sampleRate)) {
            return ReportResult.DROPPED
        }
        return if (reporter.sample(metaInfo)) ReportResult.DELIVERED else ReportResult.UNDELIVERED
    }
}

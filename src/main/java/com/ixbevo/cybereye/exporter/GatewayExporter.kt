/*
 * Sends a batch of metrics to the configured export URL. export keeps the Metric items, then in an
 * IO coroutine signs the current time, serializes everything to JSON with Gson and posts it to
 * GatewayExportCallback.
 */
package com.ixbevo.cybereye.exporter

import android.util.Base64
import androidx.core.view.v0
import com.google.gson.Gson
import com.dalveren.react.sdk.ReactSdkUtils
import com.ixbevo.cybereye.network.ExportRequest
import com.ixbevo.cybereye.network.HttpClient
import com.ixbevo.cybereye.record.Metric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.TimeZone
import kotlin.text.Charsets

class GatewayExporter : LogExporter() {
    private var timezone: String = TimeZone.getDefault().id
    override fun export(records: List<*>) {
        // Checked here as well as in reportMetric, so no batch is sent while the flag is false.
        if (!ReactSdkUtils.config.exportEnable) {
            v0.g_3?.d("Cybereye-CyberEyeManager", "CybereyeManager exportEnable is false, export failed!")
            return
        }
        val metrics: MutableList<Metric> = ArrayList()
        // Items of any other type are dropped silently.
        for (obj in records) {
            if (obj is Metric) {
                metrics.add(obj)
            }
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val exportUrl = ReactSdkUtils.config.exportUrl
                // One timestamp feeds both the signature and the request body, so the two always
                // match.
                val currentTimeMillis = System.currentTimeMillis()
                val byteData = "$currentTimeMillis$exportUrl".toByteArray(Charsets.UTF_8)
                // Request signature: Base64 of timestamp followed by the export URL
                val sign = Base64.encodeToString(byteData, Base64.NO_WRAP)
                val requestJson = Gson().toJson(
                    ExportRequest(
                        ReactSdkUtils.baseInfo, metrics, sign, currentTimeMillis
                    )
                )
                v0.g_3?.d("Cybereye-GatewayExporter", "requestJson: $requestJson")
                HttpClient.post(exportUrl, requestJson, GatewayExportCallback())
            } catch (e: Exception) {
                v0.g_3?.e(
                    "Cybereye-GatewayExporter",
                    e.message ?: "",
                    null
                )
            }
        }
    }
}

package com.ixbevo.cybereye.network

import com.google.gson.annotations.SerializedName
import com.ixbevo.cybereye.record.Metric

/** One export batch: who sends it, the metrics, the request signature and when it was made. */
data class ExportRequest(
    @SerializedName("base_info")
    val baseInfo: BaseInfo,
    @SerializedName("metrics")
    val metrics: List<Metric>,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("timestamp")
    val timestamp: Long,
)

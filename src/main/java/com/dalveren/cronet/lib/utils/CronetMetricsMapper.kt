package com.dalveren.cronet.lib.utils

import com.google.gson.Gson

/** Turns the engine's QUIC metrics into the JSON text that the metrics sinks take. */
object CronetMetricsMapper {
    private val gson = Gson()

    @JvmStatic
    fun toMetrics(metrics: Map<String, Any>): String = gson.toJson(metrics)
}

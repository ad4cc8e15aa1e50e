package com.dalveren.cronet.service

/** Where the Cronet engine's QUIC metrics go, as JSON text. */
interface QuicMetricsSink {
    fun onMetrics(json: String)
}

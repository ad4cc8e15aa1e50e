package com.dalveren.lib.integrate.listeners

/** Receives the QUIC metrics Cronet reports, as JSON text. */
interface QuicMetricsListener {
    fun onMetrics(json: String)
}

package com.dalveren.app.network.cronet.event

import com.dalveren.sdk.util.SdkUtil

/** Writes the QUIC metrics Cronet reports to the service log. */
class QuicMetricsListener : com.dalveren.lib.integrate.listeners.QuicMetricsListener {
    override fun onMetrics(json: String) {
        SdkUtil.logInfoService(TAG, "QUIC metrics: $json")
    }

    companion object {
        private const val TAG = "Cronet-QuicMetrics"
    }
}

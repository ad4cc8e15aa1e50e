package com.dalveren.cronet.lib

/**
 * Hears the metrics of a finished QUIC session, as the engine reports them (name to value). The
 * served Cronet engine reports none, so it is called only by engines that do.
 */
interface QuicMetricsListener {
    fun onQuicFinished(metrics: Map<String, Any>)
}

package com.dalveren.cronet.lib

import com.dalveren.cronet.service.QuicMetricsSink

/** What holds the QUIC metrics listeners that each finished QUIC session's metrics go to. */
interface CronetMetricsHost {
    val listeners: Map<Class<*>, QuicMetricsSink>
}

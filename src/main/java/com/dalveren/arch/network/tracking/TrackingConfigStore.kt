package com.dalveren.arch.network.tracking

/** The remote settings the network layer's trackers read. */
interface TrackingConfigStore {
    /** Percent of TCP connection attempts whose timing and outcome are recorded. */
    fun getTcpConnectionErrorTrackingSampleRate(): Int
}

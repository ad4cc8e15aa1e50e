/*
 * Samples TCP connection timings at a configured percentage. startSampledRecord opens a record
 * stamped with its start time, and finishRecord stamps the end, reports it and clears the single
 * pending slot.
 */
package com.dalveren.app.network.tracking

import com.dalveren.addon.bitracker.impl.PerformanceSampler
import com.dalveren.arch.network.tracking.TrackingConfigStore
import com.dalveren.monitor.network.model.TcpConnectionRecord
import java.util.Random

class TcpConnectionErrorTracker(private val trackingConfigStore: TrackingConfigStore) {

    private val random = Random()
    private var pendingRecord: TcpConnectionRecord? = null

    fun startSampledRecord() {

        // sample rate
        val t = trackingConfigStore.getTcpConnectionErrorTrackingSampleRate()
        // nextInt(100) gives 0..99, so a rate of 10 goes on about one time in ten, a rate of 0 or
        // less never goes on, and 100 or more always does.
        if (random.nextInt(100) >= t) return

        // finish leak record
        pendingRecord?.status = 700
        finishRecord()

        pendingRecord = TcpConnectionRecord().apply {
            startTime = System.currentTimeMillis()
        }
    }

    fun finishRecord() {
        pendingRecord?.apply {
            endTime = System.currentTimeMillis()
            PerformanceSampler.reportPerformanceAlways(this)
        }
        pendingRecord = null
    }
}

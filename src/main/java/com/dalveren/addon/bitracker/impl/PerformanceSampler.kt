package com.dalveren.addon.bitracker.impl

import com.dalveren.addon.bitracker.proto.TrackerStatus
import com.dalveren.monitor.network.model.PerformanceData
import com.dalveren.shopeetracker.TrackerFactory
import java.util.Random

/**
 * Samples the performance endpoint by a given sample rate, behaves the same as [reportPerformanceAlways]
 * in other aspects.
 */
internal object PerformanceSampler {

    private val random = Random()

    /**
     * Samples the performance payload by the given sample rate.
     */
    internal fun reportPerformanceWithRate(performanceData: PerformanceData, sampleRate: Int): TrackerStatus {
        if (!shouldSample(sampleRate)) {
            return TrackerStatus.Idle
        }
        // Exceptions from the report are returned as Failed rather than thrown to the caller.
        return try {
            TrackerFactory.getPerformance().report(performanceData)
            TrackerStatus.Idle
        } catch (e: Exception) {
            return TrackerStatus.Failed("Unable to parse request: $e")
        }
    }

    /**
     * The rate is a percentage: 100 or more always reports, and 0 or below never does. For
     * example, 20 passes when nextInt(100) falls in 0..19, about one call in five.
     */
    @JvmStatic
    fun shouldSample(sampleRate: Int): Boolean = sampleRate >= 100 || (sampleRate > 0 && random.nextInt(100) < sampleRate)

    /**
     * Reports the performance payload without sampling; failures are returned as [TrackerStatus.Failed].
     */
    internal fun reportPerformanceAlways(performanceData: PerformanceData): TrackerStatus =
        reportPerformanceWithRate(performanceData, 100)
}

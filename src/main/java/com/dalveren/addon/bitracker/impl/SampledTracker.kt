package com.dalveren.addon.bitracker.impl

import com.dalveren.addon.bitracker.BiTrackerAddon

/**
 * Tracker backed by a [BiTrackerImpl] with the given switch and performance sample rate.
 */
class SampledTracker(
    enabled: Boolean,
    getTrackingAppPerfSampleRate: () -> Int,
) : BiTrackerAddon(BiTrackerImpl(enabled, getTrackingAppPerfSampleRate))

package com.dalveren.addon.bitracker.proto

internal sealed class TrackerStatus {
    object Idle: TrackerStatus()

    /**
     * error defaults to 1, and errorMessage has no default.
     */
    data class Failed(val error: Int = 1, val errorMessage: String): TrackerStatus()
}

package com.dalveren.addon.bitracker.proto

internal sealed class TrackerResult {
    object Idle: TrackerResult()

    /**
     * error defaults to 1; errorMessage must always be supplied.
     */
    data class Failed(val error: Int = 1, val errorMessage: String): TrackerResult()
}

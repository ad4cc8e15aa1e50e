package com.dalveren.addon.bitracker.proto

sealed class TrackerResult {
    object Idle: TrackerResult()

    /**
     * errorMessage comes first and must always be supplied; errorCode defaults to 1.
     */
    data class Failed(val errorMessage: String, val errorCode: Int = 1): TrackerResult()
}

package com.dalveren.addon.bitracker.proto

sealed class TrackerStatus {
    object Idle: TrackerStatus()

    /**
     * errorMessage comes first and has no default; errorCode defaults to 1.
     */
    data class Failed(val errorMessage: String, val errorCode: Int = 1): TrackerStatus()
}

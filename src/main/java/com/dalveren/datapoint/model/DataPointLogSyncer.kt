package com.dalveren.datapoint.model

/** Keeps one data point for upload as an encrypted tracker record (EncryptedDataPoint, event type 4). */
class DataPointLogSyncer(private val dataPoint: DataPoint) {
    fun syncLog() {
        EncryptedDataPoint(dataPoint).log()
    }
}

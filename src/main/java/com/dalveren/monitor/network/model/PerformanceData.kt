package com.dalveren.monitor.network.model

/** A performance record for the tracker; [getEventType] tells the kind of record it is. */
abstract class PerformanceData {
    abstract fun getEventType(): Int
}

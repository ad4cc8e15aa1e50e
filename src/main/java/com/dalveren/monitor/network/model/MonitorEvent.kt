package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/**
 * An event for the performance monitor. Each kind names its [getType]; the value is taken once at
 * construction so that it is written with the event under "type".
 */
abstract class MonitorEvent {
    abstract fun getType(): Int

    @Suppress("LeakingThis")
    @SerializedName("type")
    private val eventType: Int = getType()
}

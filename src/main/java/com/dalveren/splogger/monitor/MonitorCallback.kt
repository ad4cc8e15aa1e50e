package com.dalveren.splogger.monitor

/** A log config extra that wants to know when its log handler is set up. */
interface MonitorCallback {
    fun onInit()
}

package com.dalveren.multifunctionalcamera.react.monitor

/** Hears the steps of a camera scan session. */
interface ScanMonitor {
    fun onCameraOpen()

    fun onScanStart()

    fun onScanFinish(timing: ScanMonitorData)

    fun onScanPause()
}

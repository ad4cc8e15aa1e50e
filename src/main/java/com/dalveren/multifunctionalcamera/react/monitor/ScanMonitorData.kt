package com.dalveren.multifunctionalcamera.react.monitor

/**
 * The times (epoch milliseconds, -1 when not reached) of a scan session: camera open, scan start,
 * first scan and finish; how many scans ran, how often the scan was paused and the error code
 * (0 for none).
 */
data class ScanMonitorData(
    val openCameraTime: Long = -1L,
    val startScanTime: Long = -1L,
    val firstScanTime: Long = -1L,
    val finishScanTime: Long = -1L,
    val scanIndex: Int = 0,
    val pauseNum: Int = 0,
    val errorCode: Int = 0,
)

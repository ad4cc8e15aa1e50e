package com.dalveren.app.react.modules.app.qrcode

import com.dalveren.multifunctionalcamera.function.config.CameraFunctionConfig
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitor

/**
 * The camera view's set-up, made on first read: its function config gives each view a new
 * [QrScanFrameTracker] (through [ScannerFactory]); the monitor of its scan sessions is one
 * [QrScanMetricsListener] (from [DecoderFactory]).
 */
object MultiFunCameraConfig {
    @JvmField
    val cameraConfig: Lazy<CameraFunctionConfig> = lazy { CameraFunctionConfig(ScannerFactory) }

    @JvmField
    val cameraMonitor: Lazy<ScanMonitor> = lazy(DecoderFactory)
}

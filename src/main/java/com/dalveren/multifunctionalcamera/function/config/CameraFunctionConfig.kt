package com.dalveren.multifunctionalcamera.function.config

import com.dalveren.multifunctionalcamera.function.frame.FrameProcessMonitor

/** How the camera's scan function is set up: each camera view gets a new frame monitor from it. */
class CameraFunctionConfig(private val frameMonitorFactory: () -> FrameProcessMonitor) {
    fun newFrameMonitor(): FrameProcessMonitor = frameMonitorFactory()
}

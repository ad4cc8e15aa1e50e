package com.dalveren.multifunctionalcamera.function.frame

/** Hears how long the frames of a scan batch take to process. */
interface FrameProcessMonitor {
    fun onBatchStart()

    fun onFrameProcessed(frameTime: Long)

    fun onBatchEnd(foundQr: Boolean)

    fun info(message: String)
}

package com.dalveren.multifunctionalcamera

/**
 * How a scan keeps a snapshot of the frame it decoded: the JPEG quality and the size to scale it
 * to (0 or less keeps the frame's own dimension).
 */
class ScanOptions(
    private val imageQuality: Int = 90,
    private val imageWidth: Int = 0,
    private val imageHeight: Int = 0,
) {
    fun imageQuality(): Int = imageQuality

    fun imageWidth(): Int = imageWidth

    fun imageHeight(): Int = imageHeight
}

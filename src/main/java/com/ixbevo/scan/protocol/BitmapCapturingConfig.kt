package com.ixbevo.scan.protocol

/**
 * How the picture of each read code is saved: JPEG [quality], the target size, and whether it is
 * scaled to cover the target and cropped at the centre ([centerCrop]) or scaled to fit inside it.
 */
data class BitmapCapturingConfig(
    val quality: Int = 80,
    val targetWidth: Int = 720,
    val targetHeight: Int = 720,
    val centerCrop: Boolean = false,
)

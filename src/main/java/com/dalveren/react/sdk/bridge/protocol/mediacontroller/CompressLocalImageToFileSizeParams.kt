package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * What JavaScript asks to compress: a file uri, the lowest JPEG quality allowed (null for no
 * floor above 1) and the largest file size wanted, in bytes.
 */
data class CompressLocalImageToFileSizeParams(
    val uri: String?,
    val minQuality: Int?,
    val maxFileSize: Int
)

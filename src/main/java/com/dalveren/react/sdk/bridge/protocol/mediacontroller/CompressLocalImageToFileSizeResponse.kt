package com.dalveren.react.sdk.bridge.protocol.mediacontroller

/**
 * The compressed image handed back to JavaScript: its file uri, its size in bytes, the JPEG
 * quality it was written at and the milliseconds the compression took.
 */
data class CompressLocalImageToFileSizeResponse(
    val uri: String,
    val fileSize: Long,
    val finalQuality: Int,
    val timeTaken: Long
)

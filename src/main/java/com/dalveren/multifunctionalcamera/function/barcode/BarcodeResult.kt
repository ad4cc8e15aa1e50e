package com.dalveren.multifunctionalcamera.function.barcode

/**
 * The codes one scan found: QR codes and barcodes, when the scan started, how long in
 * milliseconds the result is held before scanning goes on, and the snapshots saved of the frame.
 */
data class BarcodeResult @JvmOverloads constructor(
    @JvmField val qrCodes: List<String> = emptyList(),
    @JvmField val barCodes: List<String> = emptyList(),
    @JvmField val startTime: Long = -1L,
    @JvmField val holdMillis: Long = 0L,
    @JvmField val imageURI: List<String> = emptyList(),
) {
    /** Whether the scan found any code. */
    fun hasResult(): Boolean = qrCodes.isNotEmpty() || barCodes.isNotEmpty()
}

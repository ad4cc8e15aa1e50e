/*
 * Holds decoded QR-code and barcode texts, with a start time that defaults to -1.
 */
package com.ixbevo.scan.utils

data class ScanResponse(
    val qrCodes: List<String> = emptyList(),
    val barCodes: List<String> = emptyList(),
    val startTime: Long = -1
)

package com.ixbevo.scan.protocol

/**
 * The options of one scan: with a [bitmapCapturingConfig], the pictures of the read codes are saved
 * and their URIs reported with the codes; without one, no picture is saved.
 */
data class ScanConfigWrapper(val bitmapCapturingConfig: BitmapCapturingConfig?)

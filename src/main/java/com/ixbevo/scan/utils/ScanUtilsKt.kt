/*
 * Helpers for bitmaps and decoded HmsScan results. One scales a bitmap to fit inside a target box
 * while keeping its aspect ratio. The others sort scan results by the QRCODE_SCAN_TYPE bit of
 * their scanType. getBarCodes and getQrCodes each return one side of that split. splitScanResults
 * fills both lists in one pass and wraps them, with the given start time, in a ScanResponse.
 */
package com.ixbevo.scan.utils

import android.graphics.Bitmap
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase

internal fun Bitmap.scaleBitmap(newWidth: Int, newHeight: Int): Bitmap {
    val width = this.width
    val height = this.height

    // Comparing the two aspect ratios decides which side reaches the box edge. For example,
    // 400x200 into 100x100 gives 2.0 > 1.0, so height = 200*100/400 = 50 and the result is 100x50.
    // Integer division truncates the scaled side.
    val (targetWidth, targetHeight) = if (width.toFloat() / height > newWidth.toFloat() / newHeight) {
        // 缩小高度
        val scaledHeight = height * newWidth / width
        newWidth to scaledHeight
    } else {
        // 缩小宽度
        val scaledWidth = width * newHeight / height
        scaledWidth to newHeight
    }

    return Bitmap.createScaledBitmap(this, targetWidth, targetHeight, true)
}

internal fun getBarCodes(scans: Array<HmsScan>): List<String> {
    val barCodes = mutableListOf<String>()
    for (scan in scans) {
        val scanType = scan.scanType
        val scanResult = scan.getShowResult()
        // A scan whose display text is null or empty goes into no list, here or in the other two
        // functions.
        if(scanResult.isNullOrEmpty()) { continue }

        if (scanType and HmsScanBase.QRCODE_SCAN_TYPE == 0) {
            barCodes.add(scanResult.toString())
        }
    }

    return barCodes
}

internal fun getQrCodes(scans: Array<HmsScan>): List<String> {
    val dqrCodes = mutableListOf<String>()
    for (scan in scans) {
        val scanType = scan.scanType
        val scanResult = scan.getShowResult()
        if(scanResult.isNullOrEmpty()) { continue }

        if (scanType and HmsScanBase.QRCODE_SCAN_TYPE != 0) {
            dqrCodes.add(scanResult.toString())
        }
    }

    return dqrCodes
}

internal fun splitScanResults(scans: Array<HmsScan>, startTime: Long): ScanResponse {
    val barCodes = mutableListOf<String>()
    val qrCodes = mutableListOf<String>()
    for (scan in scans) {
        val scanType = scan.scanType
        val scanResult = scan.getShowResult()
        if(scanResult.isNullOrEmpty()) { continue }

        // A scan counts as QR whenever its type has the QR bit, even if other bits are also set.
        // Every other scan is a barcode, and each list keeps the input order.
        if (scanType and HmsScanBase.QRCODE_SCAN_TYPE != 0) {
            qrCodes.add(scanResult.toString())
        } else {
            barCodes.add(scanResult.toString())
        }
    }
    return ScanResponse(qrCodes, barCodes, startTime)
}

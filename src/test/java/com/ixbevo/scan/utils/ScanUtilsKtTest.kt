package com.ixbevo.scan.utils

import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import org.junit.Assert.assertEquals
import org.junit.Test

class ScanUtilsKtTest {

    private val scans = arrayOf(
        HmsScan(HmsScanBase.QRCODE_SCAN_TYPE, "qr-1", null),
        HmsScan(HmsScanBase.EAN13_SCAN_TYPE, "4006381333931", null),
        HmsScan(HmsScanBase.QRCODE_SCAN_TYPE, "", null),
        HmsScan(HmsScanBase.CODE128_SCAN_TYPE, null, null),
        HmsScan(HmsScanBase.QRCODE_SCAN_TYPE or HmsScanBase.PDF417_SCAN_TYPE, "qr-2", null),
    )

    @Test
    fun codesSplitByTheQrFlagAndEmptyTextsAreDropped() {
        val response = splitScanResults(scans, 42L)

        assertEquals(listOf("qr-1", "qr-2"), response.qrCodes)
        assertEquals(listOf("4006381333931"), response.barCodes)
        assertEquals(42L, response.startTime)
        assertEquals(response.qrCodes, getQrCodes(scans))
        assertEquals(response.barCodes, getBarCodes(scans))
    }
}

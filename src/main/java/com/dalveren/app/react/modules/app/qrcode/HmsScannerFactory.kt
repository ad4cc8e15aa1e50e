/*
 * Each call makes a new HmsScanner; QrCodeScanner's lazy hmsScanner uses it.
 */
package com.dalveren.app.react.modules.app.qrcode

import com.ixbevo.scan.hmsscan.HmsScanner

object HmsScannerFactory: () -> HmsScanner {

    override fun invoke(): HmsScanner {
        return HmsScanner()
    }
}

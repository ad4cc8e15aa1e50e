/*
 * A function object whose every invoke() builds a new QrScanFrameTracker.
 */
package com.dalveren.app.react.modules.app.qrcode

object ScannerFactory : () -> QrScanFrameTracker {
    override operator fun invoke() = QrScanFrameTracker()
}

/*
 * A function object whose every invoke() builds a new QrScanMetricsListener.
 */
package com.dalveren.app.react.modules.app.qrcode

object DecoderFactory : () -> QrScanMetricsListener {
    override operator fun invoke() = QrScanMetricsListener()
}

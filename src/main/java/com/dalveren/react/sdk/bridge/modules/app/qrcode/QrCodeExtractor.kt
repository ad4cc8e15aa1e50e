package com.dalveren.react.sdk.bridge.modules.app.qrcode

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse

/** Finds the QR codes in the image a page names and answers through [bridgeCallback]. */
interface QrCodeExtractor {
    fun extractQrCode(
        request: QRCodeExtractorRequest,
        bridgeCallback: BridgeCallback<DataResponse<QRCodeExtractorResponse>>
    )
}

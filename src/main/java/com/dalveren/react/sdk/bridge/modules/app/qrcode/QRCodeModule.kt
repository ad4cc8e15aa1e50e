package com.dalveren.react.sdk.bridge.modules.app.qrcode

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse
import com.dalveren.react.sdk.util.JsonParser
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

/**
 * React module that finds the QR codes in the image a page names (its url), through the app's
 * [QrCodeExtractor], and answers with their texts.
 */
@ReactModule(name = QRCodeModule.NAME)
class QRCodeModule(context: ReactApplicationContext, private val extractor: QrCodeExtractor) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String = NAME

    /** Params without a url are answered with an error at once. */
    @ReactMethod
    fun extractQrCode(json: String, promise: Promise) {
        val callback = BridgeCallback<DataResponse<QRCodeExtractorResponse>>(promise)
        val request = try {
            JsonParser.fromJson(json, QRCodeExtractorRequest::class.java)
        } catch (e: Exception) {
            null
        }
        if (request?.url.isNullOrEmpty()) {
            callback.resolve(DataResponse.error("Invalid params"))
            return
        }
        extractor.extractQrCode(request!!, callback)
    }

    companion object {
        const val NAME = "GAQRCode"
    }
}

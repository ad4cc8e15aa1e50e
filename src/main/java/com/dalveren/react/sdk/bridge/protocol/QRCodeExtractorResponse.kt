/*
 * Response holding a list of QR code strings, passed along as a NavigationTarget.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.NavigationTarget

data class QRCodeExtractorResponse(
    val qrCodes: List<String>,
) : NavigationTarget()

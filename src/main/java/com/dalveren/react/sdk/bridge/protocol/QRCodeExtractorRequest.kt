/*
 * Request value holding a single url string, stored as given with no checks.
 */
package com.dalveren.react.sdk.bridge.protocol

data class QRCodeExtractorRequest(
    val url: String,
)

/*
 * Request value holding a single uri string, stored as given with no checks.
 */
package com.dalveren.react.sdk.bridge.protocol

data class PrintBitmapReq(
    val uri: String,
)

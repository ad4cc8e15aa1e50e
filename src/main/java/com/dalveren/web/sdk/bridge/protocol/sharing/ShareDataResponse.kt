package com.dalveren.web.sdk.bridge.protocol.sharing

/** The answer to a page's share call: 0 when the share went through, else the error and its message. */
data class ShareDataResponse(
    val errorCode: Int,
    val errorMessage: String?
)

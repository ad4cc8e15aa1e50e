package com.dalveren.app.tracking.splogger.entity

/**
 * A web bridge request as logged (WBRQ): the handler it calls and the message sent.
 */
data class WBRQData(val handlerName: String?, val message: String)

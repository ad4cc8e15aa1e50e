package com.dalveren.app.tracking.splogger.entity

/**
 * An HTTP response as logged (HRS): the URL, the status code ("0" when no response came), the
 * request id the server gave and the error message of a failed call.
 */
data class HRSData(val url: String, val code: String, val requestId: String?, val error: String?)

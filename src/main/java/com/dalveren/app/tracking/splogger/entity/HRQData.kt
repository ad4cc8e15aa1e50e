package com.dalveren.app.tracking.splogger.entity

/**
 * An HTTP request as logged (HRQ): its URL, method and the DNS mode it was sent with.
 */
data class HRQData(val url: String, val method: String, val dnsMode: String?)

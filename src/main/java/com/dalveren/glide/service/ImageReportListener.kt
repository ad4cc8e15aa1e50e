package com.dalveren.glide.service

/** Receives each finished image load record (an ImageReportData) as it is reported. */
interface ImageReportListener {
    fun onEvent(data: Any?)
}

package com.dalveren.glide.service

import com.dalveren.luban.api.image.ImageReportData

/** Receives each finished image load record. */
interface ImageInfoListener {
    fun onImageInfo(imageInfo: ImageReportData)
}

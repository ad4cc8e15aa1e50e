package com.dalveren.core.imageloader.mms

/**
 * Names an image by id instead of url: the loader asks the url generator for the urls of imageId
 * under the business bizId, with suffix (such as a size variant) appended.
 */
data class ImageIdInfo(
    val imageId: String,
    val bizId: Int,
    val suffix: String? = null
)

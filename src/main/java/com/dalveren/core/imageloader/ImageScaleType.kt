package com.dalveren.core.imageloader

/** How an image is fitted into its view. */
enum class ImageScaleType {
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER
}

package com.dalveren.core.imageloader

/** How decoded bitmaps are stored: 4 bytes a pixel with alpha, or 2 without. */
enum class ImageFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}

package com.dalveren.livechat.impl.imageshopee.base

/** How a loaded image is fitted into its view. */
enum class ScaleType {
    CENTER_CROP,
    FIT_CENTER,
    CENTER_INSIDE
}

package com.dalveren.livechat.impl.imageshopee.base

/** How urgently an image request is loaded. */
enum class ImageRequestPriority {
    LOW,
    NORMAL,
    HIGH
}

package com.dalveren.luban.module.cls.data

/**
 * An image view as it was when its download was recorded: its size, its on-screen position
 * ([pointX], [pointY]), the image [source] and whether it was shown.
 */
class ImageViewInfo(
    val width: Int,
    val height: Int,
    val pointX: Int,
    val pointY: Int,
    val source: Any,
    val shown: Boolean
)

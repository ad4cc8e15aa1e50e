package com.dalveren.react.modules.imageview.bridge.request

/**
 * An image of the media service as the JavaScript side names it: its [type] (0 = none), its
 * [imageId] and the [extra] options of the request.
 */
class ImageRequest(
    @JvmField val type: Int,
    @JvmField val imageId: String,
    @JvmField val extra: String?,
)

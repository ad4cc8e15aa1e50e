package com.dalveren.react.modules.imageview.bridge

/**
 * An image that the JavaScript side asks for: either a [url] fetched with [headers], or a
 * [source] naming an image of the media service by type and id.
 */
class ImageBean(
    @JvmField val url: String?,
    @JvmField val headers: Map<String, String>?,
    @JvmField val source: ImageSource?,
) {
    /** An image of the media service: its type, its id and the extra options of the request. */
    class ImageSource(
        @JvmField val type: Int,
        @JvmField val imageId: String,
        @JvmField val extra: String?,
    )
}

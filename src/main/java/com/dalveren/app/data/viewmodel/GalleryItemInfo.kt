package com.dalveren.app.data.viewmodel

/**
 * One photo or video of the device gallery: its file path, pixel size (photos), length in
 * milliseconds (videos) and the time it was added, in seconds since the epoch.
 */
class GalleryItemInfo(
    var path: String,
    var isVideo: Boolean = false,
    var videoTime: Long = 0L,
    var width: Int = 0,
    var height: Int = 0,
    var addDate: Long = 0L,
) {
    companion object {
        @JvmStatic
        fun newGalleryImage(path: String, width: Int, height: Int, addDate: Long): GalleryItemInfo =
            GalleryItemInfo(path, false, 0L, width, height, addDate)

        @JvmStatic
        fun newVideo(path: String, duration: Long): GalleryItemInfo =
            GalleryItemInfo(path, isVideo = true, videoTime = duration)
    }
}

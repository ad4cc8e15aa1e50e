package com.dalveren.app.data.viewmodel

/**
 * One album (bucket) of the device gallery: its id, name and items in the order added. The
 * album's cover, [imagePath], is its first item.
 */
class GalleryAlbumInfo {
    var id: Long = -1L
    var name: String? = null
    var imageList: MutableList<GalleryItemInfo> = ArrayList()

    val imagePath: String?
        get() = imageList.firstOrNull()?.path

    fun addPhoto(item: GalleryItemInfo) {
        imageList.add(item)
    }

    fun addVideo(item: GalleryItemInfo) {
        imageList.add(item)
    }

    fun addPhotoList(items: List<GalleryItemInfo>?) {
        items?.let { imageList.addAll(it) }
    }

    fun addVideoList(items: List<GalleryItemInfo>?) {
        items?.let { imageList.addAll(it) }
    }
}

package com.dalveren.app.manager.image.gallery

import android.content.Context
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo
import java.io.File

/**
 * The gallery's access to the device's media, through [context]; and (shared) the device albums the
 * gallery last put together and the checks its media queries share.
 */
class GalleryImageManager(@JvmField val context: Context) {
    companion object {
        /** The album of images that carry no album (bucket) name. */
        const val defaultAlbumName = "All Photos"

        /** The albums last saved, newest merge first in line; empty until one is saved. */
        @Volatile
        @JvmStatic
        var albums: List<GalleryAlbumInfo> = emptyList()
            private set

        @JvmStatic
        fun saveAlbums(albums: List<GalleryAlbumInfo>) {
            this.albums = albums
        }

        /** Whether path names an image file that is there and not empty. */
        @JvmStatic
        fun isValidPath(path: String): Boolean {
            val file = File(path)
            return file.isFile && file.length() > 0
        }
    }
}

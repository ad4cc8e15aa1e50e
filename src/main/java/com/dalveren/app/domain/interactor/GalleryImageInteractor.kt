package com.dalveren.app.domain.interactor

import android.content.Context
import com.dalveren.app.manager.image.gallery.GalleryImageManager
import com.dalveren.app.util.NetworkEventBus

/**
 * The album interactor of the gallery screens (GalleryActivityComponent): it reads the device's
 * albums through [imageManager]'s context.
 */
class GalleryImageInteractor(
    eventBus: NetworkEventBus,
    @JvmField val imageManager: GalleryImageManager
) : GalleryAlbumInteractor(eventBus) {
    override val context: Context
        get() = imageManager.context
}

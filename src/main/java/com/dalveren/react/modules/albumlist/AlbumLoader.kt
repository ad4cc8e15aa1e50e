package com.dalveren.react.modules.albumlist

import android.view.View
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo
import com.dalveren.app.domain.interactor.GalleryAlbumInteractor
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver

/**
 * Loads the device's albums (GalleryAlbumInteractor) when a React view is attached and listens for
 * them until it is detached; [onAlbums] gets each load (the album list and gallery views).
 */
abstract class AlbumLoader : EventHandler, View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        EventBus.register("GALLERY_ALBUM_LOCAL_LOAD", this, EventBus.BusType.NETWORK_BUS)
        GalleryAlbumInteractor(NetworkEventBus()).load()
    }

    override fun onViewDetachedFromWindow(v: View) {
        EventBus.unregister("GALLERY_ALBUM_LOCAL_LOAD", this, EventBus.BusType.NETWORK_BUS)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onEvent(event: EventReceiver) {
        onAlbums(event.data as List<GalleryAlbumInfo>)
    }

    abstract fun onAlbums(albums: List<GalleryAlbumInfo>)
}

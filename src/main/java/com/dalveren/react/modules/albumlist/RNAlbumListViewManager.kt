package com.dalveren.react.modules.albumlist

import android.view.View
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo
import com.dalveren.app.domain.interactor.GalleryAlbumInteractor
import com.dalveren.app.ui.gallery.AlbumListView_
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.core.context.BaseContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver

/**
 * The "RNAlbumListView" React view: the app's album list (AlbumListView_) showing the device's
 * photo albums, which GalleryAlbumInteractor loads when the view is attached.
 */
class RNAlbumListViewManager(baseContext: BaseContext) : SimpleViewManager<AlbumListView_>() {

    override fun getName() = "RNAlbumListView"

    override fun createViewInstance(reactContext: ThemedReactContext): AlbumListView_ {
        val view = AlbumListView_(reactContext, null)
        view.onFinishInflate()
        view.addOnAttachStateChangeListener(AlbumLoader(view))
        return view
    }

    /** Listens for the loaded albums while [view] is attached and hands them to it on its thread. */
    private class AlbumLoader(private val view: AlbumListView_) : EventHandler, View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            EventBus.register("GALLERY_ALBUM_LOCAL_LOAD", this, EventBus.BusType.NETWORK_BUS)
            GalleryAlbumInteractor(NetworkEventBus()).load()
        }

        override fun onViewDetachedFromWindow(v: View) {
            EventBus.unregister("GALLERY_ALBUM_LOCAL_LOAD", this, EventBus.BusType.NETWORK_BUS)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onEvent(event: EventReceiver) {
            val albums = event.data as List<GalleryAlbumInfo>
            view.post { view.setData(albums) }
        }
    }
}

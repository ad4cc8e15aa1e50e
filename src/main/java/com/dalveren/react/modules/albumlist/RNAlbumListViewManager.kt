package com.dalveren.react.modules.albumlist

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo
import com.dalveren.app.ui.gallery.AlbumListView_
import com.dalveren.core.context.BaseContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * The "RNAlbumListView" React view: the app's album list (AlbumListView_) showing the device's
 * photo albums, which GalleryAlbumInteractor loads when the view is attached.
 */
class RNAlbumListViewManager(baseContext: BaseContext) : SimpleViewManager<AlbumListView_>() {

    override fun getName() = "RNAlbumListView"

    override fun createViewInstance(reactContext: ThemedReactContext): AlbumListView_ {
        val view = AlbumListView_(reactContext, null)
        view.onFinishInflate()
        view.addOnAttachStateChangeListener(ViewAlbumLoader(view))
        return view
    }

    /** Hands the loaded albums to [view] on its thread. */
    private class ViewAlbumLoader(private val view: AlbumListView_) : AlbumLoader() {
        override fun onAlbums(albums: List<GalleryAlbumInfo>) {
            view.post { view.setData(albums) }
        }
    }
}

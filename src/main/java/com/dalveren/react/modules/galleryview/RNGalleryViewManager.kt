package com.dalveren.react.modules.galleryview

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo
import com.dalveren.app.util.ImageLoaderProvider
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.react.modules.albumlist.AlbumLoader
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import java.io.File

/**
 * The "RNGalleryView" React view: a three-column grid of the device's photos (the albums that
 * GalleryAlbumInteractor loads), drawn through the app's image loader; with [resizeImage] each
 * photo is decoded at the cell's size instead of its own.
 */
class RNGalleryViewManager(baseContext: BaseContext, private val resizeImage: Boolean) :
    SimpleViewManager<GalleryView>() {

    override fun getName() = "RNGalleryView"

    override fun createViewInstance(reactContext: ThemedReactContext): GalleryView {
        val view = GalleryView(reactContext)
        view.layoutManager = GridLayoutManager(reactContext, COLUMNS)
        val adapter = PhotoAdapter(resizeImage)
        view.adapter = adapter
        view.addOnAttachStateChangeListener(PhotoLoader(view, adapter))
        return view
    }

    /** One square image cell per photo path. */
    class PhotoAdapter(private val resizeImage: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField
        var paths: List<String> = emptyList()

        override fun getItemCount() = paths.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / COLUMNS)
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            val request = ImageLoaderProvider.getImageLoader()
                .with(image.context)
                .load(Uri.fromFile(File(paths[position])))
            if (resizeImage) {
                val size = image.layoutParams.height
                request.resize(size, size)
            }
            request.scaleType = ImageScaleType.CENTER_CROP
            request.into(image)
        }
    }

    /** Shows the photos of the loaded albums in the grid. */
    private class PhotoLoader(private val view: RecyclerView, private val adapter: PhotoAdapter) : AlbumLoader() {
        override fun onAlbums(albums: List<GalleryAlbumInfo>) {
            val paths = albums.flatMap { album -> album.imageList.map { it.path } }
            view.post {
                adapter.paths = paths
                adapter.notifyDataSetChanged()
            }
        }
    }

    private companion object {
        const val COLUMNS = 3
    }
}

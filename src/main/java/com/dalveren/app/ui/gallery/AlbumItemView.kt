/*
 * Shows one gallery album as a row with an icon, a name and an item count. The constructor
 * registers the view on its own notifier. The single notify in onFinishInflate comes right after
 * album_item_layout is inflated into this row, and it runs onViewChanged, which looks up the three
 * child views. bind must be called after that, since it writes to those lateinit fields and would
 * throw otherwise.
 */
package com.dalveren.app.ui.gallery

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beeasy.renreren.R as RenrerenR
import com.facebook.R
import org.androidannotations.api.view.OnViewChangedNotifier
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo
import com.dalveren.app.data.viewmodel.GalleryItemInfo
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.util.ImageLoaderProvider
import com.dalveren.app.util.ListUtils
import com.dalveren.app.util.VideoUriFetcher
import com.dalveren.core.imageloader.ImageScaleType
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import java.io.File

class AlbumItemView_(context: Context) : LinearLayout(context), HasViews, OnViewChangedListener,
    Bindable<Any?> {

    lateinit var iconView: ImageView
    lateinit var labelView: TextView
    lateinit var countView: TextView
    var alreadyInflated = false
    val onViewChangedNotifier = OnViewChangedNotifier()

    init {
        // Register this view with its own notifier, then restore the previous one
        val previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previous)
    }

    override fun bind(data: Any?) {
        // The cast throws if data is null or is not a GalleryAlbumInfo.
        val info = data as GalleryAlbumInfo
        labelView.text = info.name
        val imageList = info.imageList
        // With no images, the count and icon are cleared.
        if (!ListUtils.isNullOrEmpty(imageList)) {
            countView.text = imageList.size.toString()
            // Only the first item decides whether the icon is loaded as video or as an image, but
            // either way the source is the album's imagePath. For example, an album of 12 items
            // shows 12 and a square icon of GalleryItemView.thumbnailSize, center-cropped.
            if ((imageList[0] as GalleryItemInfo).isVideo) {
                val request = ImageLoaderProvider.getImageLoader().with(context)
                    .load(Uri.parse("video://" + info.imagePath))
                request.modelLoader = VideoUriFetcher
                val size = GalleryItemView.thumbnailSize
                request.resize(size, size)
                request.scaleType = ImageScaleType.CENTER_CROP
                request.into(iconView)
            } else {
                val request = ImageLoaderProvider.getImageLoader().with(context)
                    .load(Uri.fromFile(File(info.imagePath)))
                val size = GalleryItemView.thumbnailSize
                request.resize(size, size)
                request.scaleType = ImageScaleType.CENTER_CROP
                request.into(iconView)
            }
        } else {
            countView.text = ""
            iconView.setImageDrawable(null)
        }
    }

    override fun onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from inflating the layout twice and rerunning
        // the lookups.
        if (!alreadyInflated) {
            alreadyInflated = true
            View.inflate(context, RenrerenR.layout.album_item_layout, this)
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(view: HasViews) {
        iconView = view.internalFindViewById<ImageView>(R.id.icon)
        labelView = view.internalFindViewById<TextView>(RenrerenR.id.label)
        countView = view.internalFindViewById<TextView>(RenrerenR.id.count)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById<T>(id)
    }
}

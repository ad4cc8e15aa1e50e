/*
 * Shows one selectable gallery item as a square tile with a thumbnail, an optional video duration,
 * a checkbox and a lock overlay. bind chooses how to load the thumbnail: as a video, from an
 * existing local file, or from the raw path string. Every load uses thumbnailSize, center crop and
 * the placeholder colour. The checked listener is kept in a field so bind can detach it while
 * restoring the selection and then attach it again. The lateinit views must be assigned before
 * bind, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.dalveren.app.ui.gallery

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.g
import com.beeasy.renreren.R
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.util.ImageLoaderProvider
import com.dalveren.app.util.VideoUriFetcher
import com.dalveren.core.imageloader.ImageScaleType
import common.text.toTwoDigits
import java.io.File

open class GalleryItemView(context: Context, val hideCheckbox: Boolean) :
    FrameLayout(context),
    Bindable<SelectableImage> {

    lateinit var thumbnail: ImageView

    lateinit var checkBox: CheckBox

    lateinit var durationText: TextView

    lateinit var durationContainer: ViewGroup

    lateinit var lockOverlay: View

    var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    final override fun bind(data: SelectableImage) {
        val file = File(data.path)
        durationContainer.visibility = View.GONE
        if (data.isVideo) {
            val request = ImageLoaderProvider.getImageLoader()
                .with(context)
                .load(Uri.parse("video://${data.path}"))
            request.modelLoader = VideoUriFetcher
            request.placeholder(placeholder)
            request.resize(thumbnailSize, thumbnailSize)
            request.scaleType = ImageScaleType.CENTER_CROP
            request.into(thumbnail)
            durationContainer.visibility = View.VISIBLE
            // videoDuration is divided by 1000 and then split into parts. 3725000 gives 3725 s, so
            // s = 5, m = 2, h = 1, and the text is hours:minutes:seconds. 65000 gives h = 0, so
            // only minutes:seconds is shown. Hours are not wrapped.
            var t = data.videoDuration / 1000
            val s = t % 60
            t = t / 60
            val m = t % 60
            val h = t / 60
            val sStr = s.toTwoDigits()
            val mStr = m.toTwoDigits()
            val hStr = h.toTwoDigits()

            val timeStr = StringBuilder().apply {
                if (h > 0) {
                    append(hStr)
                    append(":")
                }
                append(mStr)
                append(":")
                append(sStr)
            }.toString()
            durationText.text = timeStr
        } else if (file.exists()) {
            val request = ImageLoaderProvider.getImageLoader()
                .with(context)
                .load(Uri.fromFile(file))
            request.placeholder(placeholder)
            request.resize(thumbnailSize, thumbnailSize)
            request.scaleType = ImageScaleType.CENTER_CROP
            request.into(thumbnail)
        } else {
            // A path that is not an existing file is passed to the loader as a plain string.
            val request = ImageLoaderProvider.getImageLoader()
                .with(context)
                .load(data.path)
            request.placeholder(placeholder)
            request.resize(thumbnailSize, thumbnailSize)
            request.scaleType = ImageScaleType.CENTER_CROP
            request.into(thumbnail)
        }
        // Clearing the listener first keeps the assignment from data from firing checkedListener
        // as if the user had tapped.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = data.selected
        checkBox.setOnCheckedChangeListener(checkedListener)

        lockOverlay.visibility = if (data.isDisabled) View.VISIBLE else View.GONE
        // A disabled item hides the checkbox even when hideCheckbox is false.
        checkBox.visibility =
            if (hideCheckbox || data.isDisabled) View.GONE else View.VISIBLE
    }

    open fun setCheckedChangeListener(checkedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        checkedListener = checkedChangeListener
        this.checkBox.setOnCheckedChangeListener(checkedChangeListener)
    }

    // Keeps the item square: height follows width
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    var placeholder =
        ColorDrawable(g.j(R.color.secondary))

    companion object {
        private const val THUMBNAIL_RATIO = 0.5f

        @JvmField
        val thumbnailSize: Int = (g.y() / 3f * THUMBNAIL_RATIO).toInt()
    }
}

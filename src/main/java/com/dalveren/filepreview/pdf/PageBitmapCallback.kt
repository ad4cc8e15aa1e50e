/*
 * Receives a rendered page bitmap and puts it into the holder only while that holder still shows
 * the same adapter position.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import androidx.core.view.ViewCompat

class PageBitmapCallback(
    val holder: PdfAdapter.ViewHolder,
    val position: Int,
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap, as passed for an out-of-range position, changes nothing.
        if (bitmap != null) {
            val view = holder.itemView
            if (ViewCompat.isAttachedToWindow(view)) {
                // Holders are recycled, so a late bitmap for an old position must not overwrite
                // the page now shown.
                if (holder.adapterPosition == position) {
                    holder.setImage(bitmap)
                }
            } else {
                // Defer until attached, then apply only if the holder still shows this page
                view.addOnAttachStateChangeListener(
                    BitmapAttachListener(
                        view,
                        this,
                        bitmap
                    )
                )
            }
        }
    }
}

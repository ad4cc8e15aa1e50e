/*
 * Sets a deferred page bitmap on the holder once its item view attaches to the window.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.view.View

class BitmapAttachListener(
    private val view: View,
    private val callback: PageBitmapCallback,
    private val bitmap: Bitmap
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Removed first so it fires only once; the position check skips holders rebound to another
        // page meanwhile.
        view.removeOnAttachStateChangeListener(this)
        if (callback.holder.adapterPosition == callback.position) {
            callback.holder.setImage(bitmap)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {

    }
}

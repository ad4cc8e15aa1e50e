/*
 * Receives the bitmap loaded for a BoundBoxView and hands it to the view's selection child, then
 * asks the view to draw its boxes. A failed load is reported back through the view as error 31.
 */
package com.dalveren.react.sdk.view.boundbox

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.appcompat.h
import com.beeasy.renreren.R
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.selectionview.SelectionView

class BoundBoxImageTarget(
    private val view: BoundBoxView
) : ImageTarget<Bitmap>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        view.dispatchError(31)
    }

    override fun onResourceReady(resource: Bitmap) {
        val bmp = resource
        if (view.getChildViewById(R.id.selection_view) as SelectionView? != null) {
            (view.getChildViewById(R.id.selection_view) as SelectionView).let {
                val thresholdWidth = view.boxWidth
                val thresholdHeight = view.boxHeight
                val model = it.selectionModel
                // Throws IllegalArgumentException if the view's box size is not yet positive;
                // setConfig assigns both sizes before it requests layout.
                require(thresholdWidth > 0 && thresholdHeight > 0)
                model.thresholdWidth = thresholdWidth
                model.thresholdHeight = thresholdHeight
                it.canvasThresholdHeight = bmp.height
                it.canvasThresholdWidth = bmp.width
                // The bitmap is set directly only when h.d returns false.
                if (!h.d(bmp, it)) {
                    it.setImageBitmap(bmp)
                }
                view.applyBoxes()
            }
        }
    }
}

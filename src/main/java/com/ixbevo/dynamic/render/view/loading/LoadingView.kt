/*
 * A full-size container holding one ImageView that is pinned to all four parent edges with no
 * margins, so the image fills whatever space the view is given. loadingState starts at -1 and is
 * only stored here, for other code to read and change.
 */
package com.ixbevo.dynamic.render.view.loading

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class LoadingView(context: Context) : ConstraintLayout(context) {

    internal val imageView: ImageView = ImageView(context)
    var loadingState = -1

    init {
        // The view asks to match its parent in both directions.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            this.setMargins(0, 0, 0, 0)
            this.topToTop = LayoutParams.PARENT_ID
            this.bottomToBottom = LayoutParams.PARENT_ID
            this.startToStart = LayoutParams.PARENT_ID
            this.endToEnd = LayoutParams.PARENT_ID
        }
        addView(imageView)
    }

}

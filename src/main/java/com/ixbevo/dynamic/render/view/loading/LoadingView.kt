package com.ixbevo.dynamic.render.view.loading

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class LoadingView(context: Context) : ConstraintLayout(context) {

    private val imageView: ImageView = ImageView(context)
    var loadingState = -1

    init {
        // The loading view fills its parent.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // The image also fills the view: zero margins, with the four fields set below all pinned
        // to PARENT_ID.
        imageView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            this.setMargins(0, 0, 0, 0)
            this.t = LayoutParams.PARENT_ID
            this.v = LayoutParams.PARENT_ID
            this.i_2 = LayoutParams.PARENT_ID
            this.l = LayoutParams.PARENT_ID
        }
        addView(imageView)
    }

}

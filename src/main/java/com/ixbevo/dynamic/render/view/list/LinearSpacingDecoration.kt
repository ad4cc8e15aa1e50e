/*
 * Adds spacing between list items along one axis, with separate leading and trailing insets for
 * the first and last items. orientation picks whether top/bottom or left/right offsets are set,
 * and only the adapter position and item count decide the values.
 */
package com.ixbevo.dynamic.render.view.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearSpacingDecoration(
    private val spacing: Int,
    private val firstSpacing: Int,
    private val lastSpacing: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Every item except the first gets spacing before it, so each gap between neighbours
        // counts spacing once.
        if (position != 0) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.top = spacing
            } else {
                outRect.left = spacing
            }
        }
        val adapter = parent.adapter
        // Without an adapter, the first item gets no leading inset and no item gets a trailing
        // one.
        if (adapter != null) {
            if (position == 0) {
                if (orientation == RecyclerView.VERTICAL) {
                    outRect.top = firstSpacing
                } else {
                    outRect.left = firstSpacing
                }
            }
            // With a single item, position 0 is both first and last, so it receives both
            // firstSpacing and lastSpacing.
            if (position == adapter.itemCount - 1) {
                if (orientation == RecyclerView.VERTICAL) {
                    outRect.bottom = lastSpacing
                } else {
                    outRect.right = lastSpacing
                }
            }
        }
    }
}

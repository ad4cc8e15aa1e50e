/*
 * Sets outer offsets for each grid cell so columns share the spacing evenly. Rows after the first
 * get topSpacing above them, and every column's left and right insets add up to the same width.
 * The offsets come from the adapter position alone, with column = position % spanCount.
 */
package com.ixbevo.dynamic.render.view.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
    private val topSpacing: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (position / spanCount > 0) {
            outRect.top = topSpacing
        }
        /**
         * 每个item平均分摊的间距：(spanCount - 1) * spacing / spanCount
         */
        val averageWidth = spacing * (spanCount - 1).toFloat() / spanCount

        /**
         * 计算每个item的左右偏移，确保各列宽度一致，总宽度不变
         * 左偏移 = column * (spacing - 平均分摊的间距)
         * 右偏移 = 平均分摊的间距 - 左偏移
         */
        val offset = (spacing - averageWidth) * column
        // Example: spanCount 3 and spacing 12 give averageWidth 8. Columns 0, 1 and 2 get left 0,
        // 4, 8 and right 8, 4, 0, so each gap between cells is 8 + 4 = 12 and each cell gives up 8
        // px.
        outRect.left = Math.round(offset)
        outRect.right = Math.round(averageWidth - offset)
    }
}

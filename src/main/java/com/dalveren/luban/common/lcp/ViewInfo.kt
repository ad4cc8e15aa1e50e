package com.dalveren.luban.common.lcp

import android.view.View

/**
 * Where one view lies on the screen: its offset and size as laid out ([viewWidth], [viewHeight])
 * and its rectangle clipped to its parents' bounds ([left], [top], [width], [height]);
 * [isBackground] marks an opaque group that covers what lies behind it.
 */
data class ViewInfo(
    val offsetX: Float,
    val offsetY: Float,
    val viewWidth: Int,
    val viewHeight: Int,
    val left: Int,
    val top: Int,
    val width: Int,
    val height: Int,
    val view: View,
    val isBackground: Boolean = false
) {
    val area: Long
        get() = width.toLong() * height.toLong()
}

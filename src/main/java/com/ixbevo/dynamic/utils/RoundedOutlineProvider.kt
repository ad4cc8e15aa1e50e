/*
 * Gives a view an outline with its own radius at each corner, computed from the view's current
 * width and height each time the outline is requested.
 */
package com.ixbevo.dynamic.utils

import android.graphics.Outline
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
    private val radiusTopLeft: Float,
    private val radiusTopRight: Float,
    private val radiusBottomRight: Float,
    private val radiusBottomLeft: Float
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val path = Path()
        val newRect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())

        // 从左上角顺时针构建路径
        path.moveTo(newRect.left, newRect.top + radiusTopLeft)
        // Each corner arc sits in a square of side 2r in that corner. For a 100×50 view with a
        // top-left radius of 10, the path starts at (0,10), sweeps the oval (0,0,20,20) from 180°
        // to 270° and ends at (10,0).
        path.arcTo(
            RectF(newRect.left, newRect.top, newRect.left + 2 * radiusTopLeft, newRect.top + 2 * radiusTopLeft),
            180f, 90f
        )
        path.lineTo(newRect.right - radiusTopRight, newRect.top)
        // Start angles of 270°, 0° and 90° continue the clockwise turn at the top-right,
        // bottom-right and bottom-left corners, each sweeping 90°.
        path.arcTo(RectF(newRect.right - 2 * radiusTopRight, newRect.top, newRect.right, newRect.top + 2 * radiusTopRight),
            270f, 90f
        )
        path.lineTo(newRect.right, newRect.bottom - radiusBottomRight)
        path.arcTo(
            RectF(
                newRect.right - 2 * radiusBottomRight,
                newRect.bottom - 2 * radiusBottomRight,
                newRect.right,
                newRect.bottom
            ),
            0f,
            90f
        )
        path.lineTo(newRect.left + radiusBottomLeft, newRect.bottom)
        path.arcTo(
            RectF(
                newRect.left,
                newRect.bottom - 2 * radiusBottomLeft,
                newRect.left + 2 * radiusBottomLeft,
                newRect.bottom
            ),
            90f,
            90f
        )
        // Closing draws the left edge from (0, height minus the bottom-left radius) back to the
        // start point.
        path.close()

        // Path outlines need API 30; older versions fall back to a round rect with the top-left radius
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path)
        } else {
            outline.setRoundRect(Rect(0, 0, view.width, view.height), radiusTopLeft)
        }
    }
}

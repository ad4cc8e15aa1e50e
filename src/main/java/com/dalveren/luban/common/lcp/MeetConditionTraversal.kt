/*
 * Finds, inside a view group, an opaque background or a row of equally sized children within width
 * and height thresholds, and records them into each MeetConditionCollection. invoke clips the view
 * to its given bounds and records it as a background when fully opaque. It then calls
 * ViewTraversalHelper.findChildViewInfo on each child, passing the clipped rectangle as that
 * child's bounds. A lone qualifying child is returned to the caller; several children lined up in
 * one row are recorded as a child info and null is returned. A view that is not a group goes to
 * ViewTraversalHelper.findViewInfo unchanged.
 */
package com.dalveren.luban.common.lcp

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.facebook.react.views.view.ReactViewBackgroundDrawable

/**
 * offsetX and offsetY are the accumulated origin this view's x and y are added to; the bound
 * fields are the rectangle it is clipped to.
 */
internal class MeetConditionTraversal(
    val activity: Activity,
    val view: View,
    val offsetX: Float,
    val offsetY: Float,
    val boundLeft: Int,
    val boundTop: Int,
    val boundWidth: Int,
    val boundHeight: Int,
) : (List<MeetConditionCollection>) -> ViewInfo? {
    override fun invoke(meetConditionCollections: List<MeetConditionCollection>): ViewInfo? {
        return if (view is ViewGroup) {
            var directParentViewInfo: ViewInfo? = null
            // These locals shadow the properties: they are the origin handed to children, shifted
            // by this view's position and minus its scroll, while this.offsetX below still means
            // the incoming origin.
            val offsetX = offsetX + view.x - view.scrollX
            val offsetY = offsetY + view.y - view.scrollY
            // Clipping example: view.x 10, incoming offset -20, width 100, boundLeft 0, boundWidth
            // 80 gives left -10 raised to 0, right 90 lowered to 80, width 80; a view wholly
            // outside gets 0, never a negative size.
            var left = (view.x + this.offsetX).toInt()
            var top = (view.y + this.offsetY).toInt()
            left = if (left < boundLeft) boundLeft else left
            top = if (top < boundTop) boundTop else top
            val right = (view.x + this.offsetX).toInt() + view.width
            val right0 = if (right > boundLeft + boundWidth) boundLeft + boundWidth else right
            val width = Math.max(right0 - left, 0)
            val bottom = (view.y + this.offsetY).toInt() + view.height
            val bottom0 = if (bottom > boundTop + boundHeight) boundTop + boundHeight else bottom
            val height = Math.max(bottom0 - top, 0)
            // Only alpha exactly 1 counts. A background of a type other than the two color
            // drawables is treated as opaque, and a view with no background is never opaque.
            val isVisible = view.alpha == 1.0f
            val isOpaque = if (isVisible && view.background != null) {
                val alpha: Int? = when (val background = view.background) {
                    is ColorDrawable -> {
                        background.color
                    }
                    is ReactViewBackgroundDrawable -> {
                        background.color
                    }
                    else -> null
                }
                (alpha?.let { Color.alpha(it) } ?: 255) == 255
            } else {
                false
            }
            if (isOpaque) {
                // The trailing true is passed only for opaque backgrounds; the row info built
                // below omits it.
                directParentViewInfo = ViewInfo(
                    offsetX,
                    offsetY,
                    view.width,
                    view.height,
                    left,
                    top,
                    width,
                    height,
                    view,
                    true
                )
                for (meetConditionCollection in meetConditionCollections) {
                    if (!meetConditionCollection.backgroundInfos.contains(directParentViewInfo)) {
                        meetConditionCollection.backgroundInfos.add(directParentViewInfo)
                    }
                }
            }
            var exclusiveChildViewInfo: ViewInfo? = null
            var childViewInfo: ViewInfo? = null
            val childCount = view.childCount
            var visibleSibling = 0
            // Despite its name this holds the smallest child height seen; starting at
            // Int.MAX_VALUE lets the first child set it.
            var totalChildWidth = Int.MAX_VALUE
            var hasSameWidth = true
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                if (child != null) {
                    val lastChildViewInfo = childViewInfo
                    childViewInfo =
                        ViewTraversalHelper.findChildViewInfo(
                            activity,
                            child,
                            offsetX,
                            offsetY,
                            left,
                            top,
                            width,
                            height,
                            meetConditionCollections
                        )
                    if (childViewInfo != null) {
                        if (hasSameWidth) {
                            // normal width
                            hasSameWidth =
                                childViewInfo.width <= ViewThresholds.targetWidth()
                                        && childViewInfo.width >= 0.9 * ViewThresholds.targetWidth()
                                        && childViewInfo.height > 0
                                        && childViewInfo.height < ViewThresholds.maxHeight()
                            // Consecutive children must match in size within tolerance and be a
                            // whole number of widths apart: widths 300 with lefts 0 and 300 give
                            // 300 / 300 = 1 and 300 % 300 = 0, so they pass if their tops match,
                            // while lefts 0 and 150 fail because 150 / 300 is 0.
                            if (lastChildViewInfo != null) {
                                val xDiff = Math.abs(childViewInfo.left - lastChildViewInfo.left).toInt()
                                if (hasSameWidth
                                    && Math.abs(childViewInfo.width - lastChildViewInfo.width) < ViewThresholds.tolerance()
                                    && Math.abs(childViewInfo.height - lastChildViewInfo.height) < ViewThresholds.tolerance()
                                    && xDiff / childViewInfo.width > 0 && xDiff % childViewInfo.width < ViewThresholds.tolerance()
                                ) {
                                    // equal spacing
                                    hasSameWidth =
                                        childViewInfo.top == lastChildViewInfo.top // same row
                                } else {
                                    hasSameWidth = false
                                }
                            }
                        }
                        ++visibleSibling
                        totalChildWidth = Math.min(totalChildWidth, childViewInfo.height) // choose min height
                        exclusiveChildViewInfo = childViewInfo
                    } else {
                        // a child without info clears the exclusive child, the last valid child is kept for comparison
                        exclusiveChildViewInfo = null
                        childViewInfo = lastChildViewInfo
                    }
                }
            }
            // With exactly one child that has info, that info is returned, or null if a later
            // child returned no info and cleared it.
            if (visibleSibling == 1) {
                exclusiveChildViewInfo
            } else {
                // only consider the situation where multiple child view heights are equal
                if (childViewInfo != null && totalChildWidth > 0 && hasSameWidth && visibleSibling > 1) {
                    // Reuses the opaque background info if one was made; otherwise the row is this
                    // view's clipped origin with the last child's width and the smallest child
                    // height.
                    directParentViewInfo = directParentViewInfo
                        ?: ViewInfo(
                            offsetX,
                            offsetY,
                            view.width,
                            totalChildWidth,
                            left,
                            top,
                            childViewInfo.width,
                            totalChildWidth,
                            view
                        )
                    for (meetConditionCollection in meetConditionCollections) {
                        if (!meetConditionCollection.childInfos.contains(directParentViewInfo)) {
                            meetConditionCollection.childInfos.add(directParentViewInfo)
                        }
                    }
                }
                // The caller gets null here; a row is reported only through childInfos.
                null
            }
        } else {
            // Leaf views skip the row logic and use the bounds as received.
            ViewTraversalHelper.findViewInfo(
                activity,
                view,
                offsetX,
                offsetY,
                boundLeft,
                boundTop,
                boundWidth,
                boundHeight,
                meetConditionCollections
            )
        }
    }
}

/*
 * Resizes a cell's Yoga container to a percentage of a parent view's size after that parent has
 * been laid out. DUCellTemplateNode registers it on the parent view. On the parent's layout
 * callback it turns widthPercent and heightPercent into pixel sizes and writes them into both the
 * Android layout params and the Yoga node. It then rebinds the cell's RenderNode children, asks
 * the views and the template to lay out again, and unregisters itself so the work runs once.
 */
package com.ixbevo.dynamic.render

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.beeasy.renreren.R
import com.ixbevo.dynamic.render.base.RenderNode
import com.ixbevo.dynamic.render.view.YogaContainerView

internal class CellLayoutListener(
    private val yogaView: YogaContainerView,
    private val node: DUCellTemplateNode,
    private val parentView: View
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener is registered on parentView, so these bounds are the parent's. Example:
        // left 0 and right 1080 with widthPercent 50 gives a new width of 540.
        val parentWidth = right - left
        val parentHeight = bottom - top
        // Expects MarginLayoutParams. DUCellTemplateNode assigns these for every cell type except
        // TAB; any other params type makes this cast throw.
        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            yogaView.layoutParams as ViewGroup.MarginLayoutParams
        val oldW: Int = marginLayoutParams.width
        val oldH: Int = marginLayoutParams.height
        // A percent of 0 means "not set", so that dimension keeps its current layout-param value.
        val newW =
            if (node.widthPercent == 0f) oldW else (parentWidth * node.widthPercent / 100).toInt()
        val newH =
            if (node.heightPercent == 0f) oldH else (parentHeight * node.heightPercent / 100).toInt()
        // Nothing is written or relaid out when both computed sizes equal the current ones.
        if (newH != oldH || newW != oldW) {
            marginLayoutParams.height = newH
            marginLayoutParams.width = newW
            yogaView.layoutParams = marginLayoutParams
            val yogaNode = yogaView.yogaNode
            yogaNode.setHeight(newH.toFloat())
            yogaNode.setWidth(newW.toFloat())
            val position: Int? = yogaView.getTag(R.id.tag_key_view_position) as? Int
            val attrs: com.google.gson.JsonObject? =
                yogaView.getTag(R.id.tag_key_view_attrs) as? com.google.gson.JsonObject
            // Children are rebound only when the view carries a position tag; without one they
            // keep their previous binding.
            if (position != null) {
                for (e in node.children) {
                    if (e is RenderNode) {
                        e.bindNode(yogaView, RenderNode.NodeType.NODE_TYPE_NORMAL, attrs, position)
                    }
                }
            }
            // If the parent sits inside a YogaContainerView, that grandparent is invalidated as
            // well.
            val p: ViewParent? = parentView.parent
            if (p is YogaContainerView) {
                p.invalidate(parentView)
            }
            yogaView.requestLayout()
            yogaView.invalidate()
            node.context.template?.refreshLayout()
        }
        // Removed after the first callback whether or not the size changed, so later parent
        // resizes do not recompute the percentage.
        parentView.removeOnLayoutChangeListener(this)
    }
}

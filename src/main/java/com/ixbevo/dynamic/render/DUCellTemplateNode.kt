/*
 * Serves as the item template for list, grid, loop and tab containers. The owning container calls
 * setCellType, as DUGridNode and DUListNode do in onRender. onAttributesBind uses that kind and
 * the parent's view to force MATCH_PARENT sizes before the base bind. It then maps 100 percent
 * sizes to MATCH_PARENT and builds margin layout params from the margin fields. For any other
 * nonzero percentage it registers a CellLayoutListener on the parent view, so the size is resolved
 * after the parent has been laid out.
 */
package com.ixbevo.dynamic.render

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.AbsViewNode
import com.ixbevo.dynamic.render.view.YogaContainerView
import com.ixbevo.dynamic.render.view.list.PooledRecyclerView

class DUCellTemplateNode(context: DUContext) :
    DULayoutNode(context) {
    /**
     * Stays LIST until a container calls setCellType, which has to happen before bind for GRID,
     * LOOP or TAB to take effect.
     */
    private var cellType = CellKind.LIST

    override fun onAttributesBind(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        val yogaView = view as YogaContainerView? ?: return
        // The parent must be an AbsViewNode; the cast throws otherwise.
        val parentView = (parent as AbsViewNode<*>).view
        when (cellType) {
            // A list cell stretches along the cross axis only when that size is WRAP_CONTENT. A
            // vertical list widens the cell; a horizontal one makes it full height. Explicit pixel
            // sizes are kept.
            CellKind.LIST -> if (parentView is PooledRecyclerView) {
                val linearLayoutManager =
                    parentView.layoutManager as? LinearLayoutManager
                if (linearLayoutManager != null) {
                    if (linearLayoutManager.orientation == RecyclerView.VERTICAL && width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    } else if (linearLayoutManager.orientation == RecyclerView.HORIZONTAL && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }

            CellKind.GRID -> width = ViewGroup.LayoutParams.MATCH_PARENT
            CellKind.LOOP -> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            CellKind.TAB -> width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The kind-based size changes above are made before the base bind runs.
        super.onAttributesBind(attrs, viewInfo)
        RenderTimer.startRender("DUCellTemplateNode.onAttributesBind")
        // A full 100 percent needs no measured parent, so it becomes MATCH_PARENT right away and
        // needs no listener.
        if (widthPercent == 100f) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (heightPercent == 100f) {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        var layoutParams = yogaView.layoutParams
        if (layoutParams == null) {
            // Used only when the view has no params yet, sized from the node's width and height.
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
        val marginLayoutParams = ViewGroup.MarginLayoutParams(layoutParams)
        // Precedence is side-specific, then horizontal or vertical, then marginAll, with 0 meaning
        // unset. Example: marginAll 8, marginHorizontal 0 and marginLeft 4 give left 4 and right
        // 8. An explicit 0 cannot override a nonzero fallback.
        val m_h = if (marginHorizontal == 0) marginAll else marginHorizontal
        val m_v = if (marginVertical == 0) marginAll else marginVertical
        marginLayoutParams.setMargins(
            if (marginLeft == 0) m_h else marginLeft,  // left
            if (marginTop == 0) m_v else marginTop,  // top
            if (marginRight == 0) m_h else marginRight,  // right
            if (marginBottom == 0) m_v else marginBottom // bottom
        )

        // Start and end margins are applied only when nonzero. When set, MarginLayoutParams
        // resolves them in preference to left and right.
        if (marginStart != 0) {
            marginLayoutParams.setMarginStart(marginStart)
        }
        if (marginEnd != 0) {
            marginLayoutParams.setMarginEnd(marginEnd)
        }
        // Tab cells keep their own layout params
        if (cellType != CellKind.TAB) {
            yogaView.layoutParams = marginLayoutParams
        }

        // height percent or width percent judgement
        if ((widthPercent == 0f || widthPercent == 100f) && (heightPercent == 0f || heightPercent == 100f)) {
            RenderTimer.endRender("DUCellTemplateNode.onAttributesBind")
            return
        }
        // With no parent view, no listener is added and a partial percentage is never applied.
        if (parentView != null) {
            // Each bind that reaches here adds a new listener; each listener removes itself after
            // its first layout callback.
            parentView.addOnLayoutChangeListener(
                CellLayoutListener(
                    yogaView,
                    this,
                    parentView
                )
            )
        }
        RenderTimer.endRender("DUCellTemplateNode.onAttributesBind")
    }

    fun setCellType(cellType: CellKind) {
        this.cellType = cellType
    }


    class Factory : NodeFactory {
        override fun createNode(duContext: DUContext): DynamicNode {
            return DUCellTemplateNode(duContext)
        }
    }

    companion object {
        enum class CellKind(val value: String) {
            LIST("list"),
            GRID("grid"),
            LOOP("loop"),
            TAB("tab")
        }
    }
}

/*
 * Shows a grid of items in a PooledRecyclerView. onRender receives the cell template and marks it
 * GRID. onParseLayoutAttr reads data, spacing, spanCount and enableScroll. onAttributesBind
 * requires the template, then rebuilds the GridLayoutManager, spacing decoration and adapter
 * wiring only when spanCount differs from the view's preSpanCount. The current data is handed to
 * the adapter on every bind.
 */
package com.ixbevo.dynamic.render

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderCallback
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.celltemplate.CellTemplateAdapter
import com.ixbevo.dynamic.render.view.list.GridSpacingDecoration
import com.ixbevo.dynamic.render.view.list.PooledRecyclerView

class DUGridNode(duContext: DUContext) : ViewNode<View>(duContext), RenderCallback {
    /**
     * Set by onRender; onAttributesBind throws RuntimeException while it is null.
     */
    var cellTemplate: DUCellTemplateNode? = null
    var data = ArrayList<JsonElement>()
    var rowSpacing = 0
    var columnSpacing = 0
    var enableScroll = false
    var spanCount = 3

    override fun onAttributesBind(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        val view = view as PooledRecyclerView? ?: return
        super.onAttributesBind(attrs, viewInfo)
        RenderTimer.startRender("DUGridNode.onAttributesBind")
        val cellTemplateNode = cellTemplate
            ?: throw RuntimeException("[list] cellTemplate cannot be empty!")
        // Reuses the adapter already attached to the view, so its items and template carry across
        // binds.
        val adapter = view.adapter as? CellTemplateAdapter ?: CellTemplateAdapter()
        // A spanCount of 0 or less, or one equal to the stored preSpanCount, skips reconfiguration
        // entirely.
        if (spanCount != view.preSpanCount && spanCount > 0) {
            adapter.cellTemplate = cellTemplateNode
            view.preSpanCount = spanCount
            val context = context.androidContext
            // Scrolling is allowed only when the base manager allows it and enableScroll is true.
            // enableScroll is read from the node at call time, so later parses change it without a
            // rebuild.
            val gridLayoutManager = object : GridLayoutManager(context, spanCount) {
                override fun canScrollHorizontally(): Boolean {
                    return super.canScrollHorizontally() && this@DUGridNode.enableScroll
                }

                override fun canScrollVertically(): Boolean {
                    return super.canScrollVertically() && this@DUGridNode.enableScroll
                }
            }
            for (index in 0 until view.itemDecorationCount) {
                view.removeItemDecorationAt(index)
            }
            // Column and row gaps come from the values parsed in onParseLayoutAttr.
            view.addItemDecoration(GridSpacingDecoration(spanCount, rowSpacing, columnSpacing))
            // 1 is RecyclerView.VERTICAL, so the grid always scrolls vertically.
            gridLayoutManager.orientation = 1
            view.layoutManager = gridLayoutManager
            view.adapter = adapter
        }
        @Suppress("UNCHECKED_CAST")
        adapter.setItems(data as List<com.google.gson.JsonObject>)
        RenderTimer.endRender("DUGridNode.onAttributesBind")
    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attrs, viewInfo)
        RenderTimer.startRender("DUGridNode.onParseLayoutAttr")
        // Data is replaced on every parse, unlike spanCount and enableScroll.
        data = evaluateJsonList(attrs["data"], viewInfo) as ArrayList<JsonElement>
        // Spacings go through parseSize with a default of 0, and their expressions are evaluated
        // with a null ViewInfo.
        rowSpacing = parseSize(evaluateString(attrs["rowSpacing"], null), 0)
        columnSpacing = parseSize(evaluateString(attrs["columnSpacing"], null), 0)
        // An absent key keeps the previous span count; an expression that yields nothing falls
        // back to 3.
        if (attrs["spanCount"] != null) {
            spanCount = evaluateIntOrDefault(attrs["spanCount"], viewInfo, 3)
        }
        if (attrs["enableScroll"] != null) {
            enableScroll = evaluateBoolean(attrs["enableScroll"], viewInfo)
        }
        RenderTimer.endRender("DUGridNode.onParseLayoutAttr")
    }

    override fun onRender(cellTemplate: DUCellTemplateNode) {
        cellTemplate.setCellType(DUCellTemplateNode.Companion.CellKind.GRID)
        this.cellTemplate = cellTemplate
    }

    override fun createView(): View {
        return PooledRecyclerView(context.androidContext)
    }

    class Factory : NodeFactory {
        override fun createNode(duContext: DUContext): DynamicNode {
            return DUGridNode(duContext)
        }
    }

    companion object
}

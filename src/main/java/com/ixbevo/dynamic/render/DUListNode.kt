/*
 * Shows a linear list of items in a PooledRecyclerView. onRender stores the cell template marked
 * as LIST. onParseLayoutAttr reads data, orientation (default vertical), spacings and
 * enableScroll. Every bind pushes the template and data into the node's one adapter. Only the
 * first bind creates the LinearLayoutManager and spacing decoration and attaches the adapter.
 * Nested scrolling follows enableScroll on every bind.
 */
package com.ixbevo.dynamic.render

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderCallback
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.celltemplate.CellTemplateAdapter
import com.ixbevo.dynamic.render.view.list.LinearSpacingDecoration
import com.ixbevo.dynamic.render.view.list.PooledRecyclerView
import com.ixbevo.dynamic.utils.ColorUtils

class DUListNode(duContext: DUContext) : ViewNode<View>(duContext), RenderCallback {
    var cellTemplate: DUCellTemplateNode? = null
    var orientation: String? = null
    var itemSpacing = 0
    var startSpacing = 0
    var endSpacing = 0
    var enableScroll = false
    var data = ArrayList<JsonElement>()
    /**
     * Cleared after the first bind, so later changes to orientation or spacing are not applied to
     * the view.
     */
    var firstBind = true
    /**
     * One adapter per node, kept across binds, so setItems always updates the adapter that is
     * attached.
     */
    val adapter = CellTemplateAdapter()

    override fun onAttributesBind(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        val view = view as PooledRecyclerView? ?: return
        super.onAttributesBind(attrs, viewInfo)
        RenderTimer.startRender("DUListNode.onAttributesBind")
        // Throws RuntimeException when onRender has not supplied a template.
        adapter.cellTemplate = cellTemplate
            ?: throw RuntimeException("[list] cellTemplate cannot be empty!")
        @Suppress("UNCHECKED_CAST")
        adapter.setItems(data as List<com.google.gson.JsonObject>)
        if (firstBind) {
            val context = context.androidContext
            // Scrolling needs both the base manager's permission and enableScroll, which is read
            // live from the node.
            val linearLayoutManager = object : LinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean {
                    return super.canScrollHorizontally() && this@DUListNode.enableScroll
                }

                override fun canScrollVertically(): Boolean {
                    return super.canScrollVertically() && this@DUListNode.enableScroll
                }
            }
            // Any value other than "horizontal" produces a vertical list.
            if (orientation == "horizontal") {
                // 0 is RecyclerView.HORIZONTAL; the decoration gets the same orientation as its
                // last argument.
                linearLayoutManager.orientation = 0
                view.addItemDecoration(
                    LinearSpacingDecoration(
                        itemSpacing,
                        startSpacing,
                        endSpacing,
                        0
                    )
                )
            } else {
                linearLayoutManager.orientation = 1
                view.addItemDecoration(
                    LinearSpacingDecoration(
                        itemSpacing,
                        startSpacing,
                        endSpacing,
                        1
                    )
                )
            }
            view.layoutManager = linearLayoutManager
            view.setAdapter(adapter)
        }
        // Updated on every bind, unlike the layout manager and decoration.
        view.isNestedScrollingEnabled = enableScroll
        firstBind = false
        RenderTimer.endRender("DUListNode.onAttributesBind")
    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attrs, viewInfo)
        RenderTimer.startRender("DUListNode.onParseLayoutAttr")
        data = evaluateJsonList(attrs["data"], viewInfo) as ArrayList<JsonElement>
        // Evaluated with a null ViewInfo; a null or empty result is replaced by "vertical" below.
        orientation = evaluateString(attrs["orientation"], null)
        if (ColorUtils.isEmpty(orientation)) {
            orientation = "vertical"
        }
        // Spacings default to 0 through parseSize.
        itemSpacing = parseSize(evaluateString(attrs["itemSpacing"], null), 0)
        startSpacing = parseSize(evaluateString(attrs["startSpacing"], null), 0)
        endSpacing = parseSize(evaluateString(attrs["endSpacing"], null), 0)
        // An absent key keeps the previous enableScroll value, which starts as false.
        if (attrs["enableScroll"] != null) {
            enableScroll = evaluateBoolean(attrs["enableScroll"], viewInfo)
        }
        RenderTimer.endRender("DUListNode.onParseLayoutAttr")
    }

    override fun onRender(cellTemplate: DUCellTemplateNode) {
        cellTemplate.setCellType(DUCellTemplateNode.Companion.CellKind.LIST)
        this.cellTemplate = cellTemplate
    }

    override fun createView(): View {
        return PooledRecyclerView(context.androidContext)
    }

    class Factory : NodeFactory {
        override fun createNode(duContext: DUContext): DynamicNode {
            return DUListNode(duContext)
        }
    }

    companion object
}

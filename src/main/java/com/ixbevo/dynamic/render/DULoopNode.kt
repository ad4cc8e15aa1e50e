/*
 * Drives a paging carousel backed by LoopView. onParseLayoutAttr fills the item list, auto-scroll
 * interval, loop flag, indicator offset and indicator colours. onRender supplies the cell
 * template, and onAttributesBind pushes all of these into the view's adapter, tab indicators and
 * pager. The view calls scrollListener on gesture slides; it logs each "action_scroll" tracking
 * event after resolving its expression fields against the items the user moved between.
 */
package com.ixbevo.dynamic.render

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderCallback
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.loop.LoopView
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamic.wrapper.WrapperRegistry

class DULoopNode(context: DUContext) : ViewNode<View>(context), RenderCallback {
    companion object {
        /**
         * Matches a literal dot. Paths are split on it.
         */
        val dotRegex by lazy {
            Regex("\\.")
        }
    }

    /**
     * Items shown in the carousel. The tracking code casts entries to JsonObject, so a null or
     * non-object entry there throws.
     */
    var data: ArrayList<JsonElement?> = arrayListOf()
    var cellTemplate: DUCellTemplateNode? = null
    var timeInterval: Int = 0
    var enableLoop = true
    /**
     * Bottom margin of the indicator row in pixels. It defaults to 8 dp, and an attribute that
     * cannot be evaluated also falls back to 8 dp.
     */
    var pagingIndicatorOffset = dpToPx(8f)
    var currentIndicatorColor: String? = null
    var otherIndicatorColor: String? = null

    val scrollListener = object : LoopView.OnSlideListener {
        // For each event copy, plain values are copied as they are. Expression values are replaced
        // with the slide index, the item count, or a field read from the item at nextIndex
        // ("_after_") or at index (everything else).
        override fun onSlide(index: Int, nextIndex: Int, direction: LoopView.Direction) {
            getTrackingEvents("action_scroll")?.forEach { event ->
                val copyEvent = event.copy()
                if (copyEvent.data == null) {
                    // An event without data is skipped; later events for this slide are still
                    // tracked.
                    return@forEach
                }
                val addData = JsonObject()
                addData.addProperty("scroll_direction", direction.value)

                copyEvent.data!!.entrySet().forEach { entry ->
                    val analyzer = DuExpressionFacade
                    if (analyzer.isValueExpression(entry.value, this@DULoopNode.context)) {
                        // Keeps the text between the first two characters and the last one. For a
                        // ten-character value, that is characters 2 through 8.
                        val fetch = entry.value.asString.run {
                            substring(2, entry.value.asString.length - 1)
                        }
                        when {
                            fetch.contains("_index_") -> addData.addProperty(entry.key, index)
                            fetch.contains("_count_") -> addData.addProperty(entry.key, this@DULoopNode.data.size)
                            fetch.contains("_after_") -> {
                                if (nextIndex < this@DULoopNode.data.size) {
                                    // For "_after_.title.text" the split gives three segments.
                                    // Dropping the first leaves "title.text", which is looked up
                                    // in the item at nextIndex. An out-of-range nextIndex adds
                                    // nothing for this key.
                                    val paths: Array<String> = dotRegex.split(fetch).toTypedArray()
                                    val afterData = this@DULoopNode.data[nextIndex] as JsonObject
                                    addData.add(
                                        entry.key,
                                        analyzer.getJsonElementByPath(paths.copyOfRange(1, paths.size).joinToString("."), this@DULoopNode.context, afterData)
                                    )
                                }
                            }
                            else -> {
                                if (index < this@DULoopNode.data.size) {
                                    var parsePath = fetch
                                    if (parsePath.contains("_before_")) {
                                        // Drops as many leading characters as "_before_." has, so
                                        // "_before_.title" becomes "title".
                                        parsePath = parsePath.substring("_before_.".length)
                                    }
                                    // Splitting and rejoining with "." leaves the path text as it
                                    // was.
                                    val paths: Array<String> = dotRegex.split(parsePath).toTypedArray()
                                    val afterData = this@DULoopNode.data[index] as JsonObject
                                    addData.add(
                                        entry.key,
                                        analyzer.getJsonElementByPath(paths.joinToString("."), this@DULoopNode.context, afterData)
                                    )
                                }
                            }
                        }
                    } else {
                        addData.add(entry.key, entry.value)
                    }
                }
                // The rebuilt object replaces data on the copy, not on the event returned by
                // getTrackingEvents.
                copyEvent.data = addData
                val analytics = WrapperRegistry.getWrapper(context.accessKey).event
                // Events without a trackingOperation are built but not logged.
                copyEvent.trackingOperation?.let {
                    analytics.logEvent(
                        it,
                        copyEvent.pageType,
                        copyEvent.pageSection,
                        copyEvent.targetType,
                        copyEvent.data
                    )
                }
            }
        }
    }

    /**
     * Marks the template as a LOOP cell and keeps it for the adapter. If this has not run before
     * bind, the adapter receives null.
     */
    override fun onRender(cellTemplate: DUCellTemplateNode) {
        cellTemplate.setCellType(DUCellTemplateNode.Companion.CellKind.LOOP)
        this.cellTemplate = cellTemplate
    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attrs, viewInfo)
        timeInterval = evaluateInt(attrs["timeInterval"], viewInfo)
        data = evaluateJsonList(attrs["data"], viewInfo) as ArrayList<JsonElement?>
        val enableLoopAttr = attrs["enableLoop"]
        if (null != enableLoopAttr) {
            // Without the attribute, looping stays enabled.
            enableLoop = evaluateBoolean(enableLoopAttr, viewInfo)
        }

        val offsetAttr = attrs["pagingIndicatorOffset"]
        if (null != offsetAttr) {
            pagingIndicatorOffset =
                dpToPx(evaluateFloatOrDefault(offsetAttr, viewInfo, 8f))
        }

        if (null != attrs["currentIndicatorColor"]) {
            val color = evaluateString(attrs["currentIndicatorColor"], viewInfo)
            // An invalid colour string is ignored, leaving the earlier value, which is null unless
            // set before.
            if (null != color && ColorUtils.isColorString(color)) {
                currentIndicatorColor = color
            }
        }

        if (null != attrs["otherIndicatorColor"]) {
            val color = evaluateString(attrs["otherIndicatorColor"], viewInfo)
            if (null != color && ColorUtils.isColorString(color)) {
                otherIndicatorColor = color
            }
        }
    }

    override fun onAttributesBind(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        // With no view, binding stops before super is called.
        val loopView = view as LoopView? ?: return
        super.onAttributesBind(attrs, viewInfo)
        RenderTimer.startRender("DULoadingNode.onAttributesBind")

        currentIndicatorColor?.run {
            // Colours are checked again before Color.parseColor, which throws on strings it cannot
            // read.
            if (ColorUtils.isColorString(this)) {
                loopView.selectedDrawable.setColor(ColorStateList.valueOf(Color.parseColor(this)))
            }
        }
        otherIndicatorColor?.run {
            if (ColorUtils.isColorString(this)) {
                loopView.unselectedDrawable.setColor(ColorStateList.valueOf(Color.parseColor(this)))
            }
        }

        val offset = pagingIndicatorOffset
        // The offset is applied only when the indicator row already has margin-capable layout
        // params. Reassigning them makes the new margin take effect.
        loopView.tabLayout.layoutParams?.run {
            val params = this
            if (params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin = offset
                loopView.tabLayout.layoutParams = params
            }
        }

        with(loopView) {
            val loopData = this@DULoopNode.data
            val template = this@DULoopNode.cellTemplate
            val adapter = adapter
            adapter.cellTemplate = template
            @Suppress("UNCHECKED_CAST")
            adapter.setItems(loopData as List<JsonObject>)
            // With more than one item, the pager keeps the view's currentPosition if the adapter
            // still has that many items; otherwise it jumps to position 1. For example, with
            // itemCount 5 and currentPosition 7 it goes to 1. With zero or one item it shows
            // position 0.
            if (loopData.size > 1) {
                if (adapter.itemCount > this.currentPosition) {
                    viewPager.setCurrentItem(this.currentPosition, false)
                } else {
                    viewPager.setCurrentItem(1, false)
                }
            } else {
                viewPager.setCurrentItem(0, false)
            }
            // -1 keeps the LoopView's own interval, and any other value, including 0, is passed
            // on.
            if (this@DULoopNode.timeInterval != -1) {
                setTimeInterval(this@DULoopNode.timeInterval)
            }
            gestureSlideListener = scrollListener
            // When looping is disabled, any pending auto-scroll callback is removed from the
            // handler.
            if (enableLoop) {
                loopView.startAutoScroll()
            } else {
                loopView.mainHandler.removeCallbacks(loopView.autoScrollRunnable)
            }
        }
        RenderTimer.endRender("DULoadingNode.onAttributesBind")
    }

    override fun createView(): View {
        return LoopView(context)
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DULoopNode(context)
        }
    }
}

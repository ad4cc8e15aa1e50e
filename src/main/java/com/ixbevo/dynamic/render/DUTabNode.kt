/*
 * Binds a declarative tab component onto a DUTabView. onParseLayoutAttr evaluates the layout
 * attributes into the node's fields, onRender keeps the cell template, and onAttributesBind pushes
 * the items and template into the view's pager adapter, rebuilds the tab strip's titles and
 * indicator styling, and selects the active tab. The same bind installs a tab-change listener. On
 * every switch it builds tracking payloads from expression values resolved against the previous or
 * next item, and it runs the configured onSelect action chain on the main thread. State kept
 * across binds lives in the DUTabView (tab names, cached widths, last position, first-init flags),
 * while the node holds the latest parsed attributes, the cell template and the TabSelectedListener
 * it last registered.
 */
package com.ixbevo.dynamic.render

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.beeasy.renreren.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderCallback
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.tab.DUTabView
import com.ixbevo.dynamic.render.view.tab.TabMargin
import com.ixbevo.dynamic.render.view.tab.TabClickListener
import com.ixbevo.dynamic.render.view.tab.TabSelectedListener
import com.ixbevo.dynamic.render.view.tab.TabStyle
import com.ixbevo.dynamic.render.view.tab.TabWidthLayoutListener
import com.ixbevo.dynamic.tracking.TrackingItem
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamic.utils.UiExecutor
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog

/**
 * Renders as a DUTabView and also receives its cell template through RenderCallback.onRender.
 */
class DUTabNode(context: DUContext) : ViewNode<View>(context), RenderCallback {

    /**
     * Items for the tabs, one per tab. Each must carry a string "indicator_title", because the
     * bind reads it with asString and a missing key fails there.
     */
    private var dataList: ArrayList<JsonObject> = ArrayList()
    private var enableLoop: Boolean = false
    /**
     * Tab selected on the first bind or whenever the titles change; a value at or past the adapter
     * count is reset to 0.
     */
    private var initialIndex: Int = 0
    private var hideIndicator: Boolean = false
    private var tabStyle: TabStyle = TabStyle()
    /**
     * Raw onSelect action chain, parsed into a list of JSON objects each time a tab changes.
     */
    private var onSelectAction: JsonArray? = null
    /**
     * Listener added by the last bind that showed the strip, kept so the next such bind can remove
     * it before adding a fresh one.
     */
    private var tabSelectedListener: TabSelectedListener? = null

    override fun onAttributesBind(attrs: Map<String, JsonElement>, ctx: ViewInfo?) {
        // Without a DUTabView nothing is bound, not even the superclass attributes, because the
        // return comes before the super call.
        val tabView = (view as DUTabView?) ?: return
        super.onAttributesBind(attrs, ctx)

        // Paired with endRender at the end of this method; the early return above happens before
        // timing starts.
        RenderTimer.startRender("DUTabNode.onAttributesBind")

        // The listener is replaced on every bind. Its body reads dataList and onSelectAction when
        // a tab changes, so it sees the attributes from the latest parse.
        tabView.onEventListener = object : DUTabView.OnTabChangeListener {
            override fun onTabChanged(
                preIndex: Int,
                nextIndex: Int,
                clicked: Boolean
            ) {
                DynamoLog.logger?.i(
                    "SPPDynamicSDK_DUTabView",
                    "onEventListener onSelect preIndex: $preIndex, nextIndex: $nextIndex, clicked: $clicked "
                )

                // tracking
                val trackingEvents = getTrackingEvents("action_switch_tab")
                // Each configured action_switch_tab event is logged separately with its own
                // resolved payload.
                if (trackingEvents != null) {
                    for (event in trackingEvents) {
                        val tracking = event.copy()
                        // An event copy whose data is null is skipped and logs nothing.
                        val rawData = tracking.data ?: continue
                        val data = JsonObject()
                        // Direction compares indices only: 1 to 3 gives RIGHT, 3 to 1 gives LEFT,
                        // and an equal pair also falls to LEFT.
                        val swipeDir = if (nextIndex > preIndex) {
                            DUTabView.Side.RIGHT
                        } else {
                            DUTabView.Side.LEFT
                        }
                        val swipeType = if (clicked) {
                            "click"
                        } else {
                            "swipe"
                        }
                        data.addProperty("swipe_direction", swipeDir.value)
                        data.addProperty("action_type", swipeType)
                        rawData.entrySet().forEach { entry ->
                            val key = entry.key
                            val value = entry.value
                            // Expression values are resolved against the tab items; literal values
                            // are copied into the payload unchanged.
                            if (DuExpressionFacade.isValueExpression(value, context)) {
                                var valueStr = value.asString
                                // strip the expression delimiters
                                valueStr = valueStr.substring(2, valueStr.length - 1)
                                // Markers are tested in this order, so a value containing
                                // "_index_" takes this branch unless it also contains "_after_".
                                if (valueStr.contains("_index_") && !valueStr.contains("_after_")) {
                                    // A value such as "_index_" reports the index being left, not
                                    // the one being selected.
                                    data.addProperty(key, preIndex)
                                } else if (valueStr.contains("_count_")) {
                                    // The total number of items, whatever the current position.
                                    data.addProperty(key, dataList.size)
                                } else if (valueStr.contains("_after_")) {
                                    // When the new index has no item, the key is left out of the
                                    // payload entirely.
                                    if (nextIndex < dataList.size) {
                                        // Example: "_after_.title" splits to ["_after_", "title"];
                                        // the leading marker is dropped and "title" is looked up
                                        // in the newly selected item.
                                        val params = dotRegex.split(valueStr).toTypedArray()
                                        val selectedItem = dataList[nextIndex]
                                        val path = params.copyOfRange(1, params.size)
                                        var ele = DuExpressionFacade.getJsonElementByPath(
                                            path.joinToString("."),
                                            context,
                                            selectedItem
                                        )
                                        // "_after_._index_" has no field to find in the item, so
                                        // it falls back to the new index itself.
                                        if (ele == null && params.size == 2 && params[1] == "_index_") {
                                            ele = GsonHolder.toJsonElement(nextIndex)
                                        }
                                        // Gson stores a null element as JsonNull, so an unresolved
                                        // path still adds the key with a null value.
                                        data.add(key, ele)
                                    }
                                } else {
                                    // Remaining expressions, including ones marked "_before_",
                                    // read from the item being left; when that index has no item,
                                    // the key is omitted.
                                    if (preIndex < dataList.size) {
                                        if (valueStr.contains("_before_")) {
                                            // The first nine characters are dropped before the
                                            // rest is split on dots and looked up.
                                            valueStr = valueStr.substring(9)
                                        }
                                        val params = dotRegex.split(valueStr).toTypedArray()
                                        val selectedItem = dataList[preIndex]
                                        var ele = DuExpressionFacade.getJsonElementByPath(
                                            if (params.size == 1) params[0] else params.joinToString("."),
                                            context,
                                            selectedItem
                                        )
                                        if (ele == null && params.size == 1 && params[0] == "_index_") {
                                            ele = GsonHolder.toJsonElement(preIndex)
                                        }
                                        data.add(key, ele)
                                    }
                                }
                            } else {
                                data.add(key, value)
                            }
                        }
                        // The rebuilt payload replaces the copy's data. swipe_direction and
                        // action_type are added first, so a configured key of the same name
                        // overwrites them.
                        tracking.data = data

                        val analytics = WrapperRegistry.getWrapper(context.accessKey).event
                        // Only events with a trackingOperation reach the analytics wrapper
                        // registered for this context's access key.
                        tracking.trackingOperation?.let { operation ->
                            analytics.logEvent(
                                operation,
                                tracking.pageType,
                                tracking.pageSection,
                                tracking.targetType,
                                tracking.data
                            )
                        }
                    }
                }

                // action
                if (onSelectAction != null) {
                    // Runs only when the chain is non-empty and the new index has an item to bind
                    // against.
                    onSelectAction?.let { array ->
                        if (!array.isEmpty && nextIndex < dataList.size) {
                            val chainList: List<JsonObject> = try {
                                Gson().fromJson<List<JsonObject>>(
                                    array,
                                    object :
                                        TypeToken<List<JsonObject>>() {}.type
                                )
                            } catch (e: Exception) {
                                DynamoLog.logger?.e("SPPDynamicSDK_DUScannerNode", "parse action json failed! $e")
                                // A parse failure yields an empty chain, which is still handed to
                                // executeActionChain.
                                listOf()
                            }
                            val viewInfo = ViewInfo()
                            // The chain evaluates with the newly selected item as its data.
                            viewInfo.data = dataList[nextIndex]
                            // Executed through UiExecutor.runOnMain, so the chain runs on the main
                            // thread rather than inline in the listener.
                            UiExecutor.runOnMain { executeActionChain(chainList, viewInfo) }
                        }
                    }
                }
            }
        }

        // hand the items and cell template to the pager adapter
        val list = dataList
        val adapter = tabView.adapter
        adapter.cellTemplate = cellTemplate
        // Computed before the items are replaced. With 3 old items and 3 new ones, the existing
        // views are rebound in place; with 3 old and 4 new, the adapter is notified of a full
        // change.
        adapter.needsRefresh = list.size != adapter.itemAttributes.size
        adapter.itemAttributes.clear()
        adapter.itemAttributes.addAll(list)
        if (adapter.needsRefresh) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.itemAttributes.forEachIndexed { index, item ->
                val itemView = adapter.viewsByPosition[index]
                // Positions with no cached view are skipped here.
                if (itemView != null) {
                    adapter.bindItem(itemView, item, index)
                }
            }
        }
        // The flag is read before being cleared, so the view learns whether the count changed
        // while the adapter starts the next bind with needsRefresh false.
        val dataListChanged = adapter.needsRefresh
        adapter.needsRefresh = false
        tabView.dataListChanged = dataListChanged

        // collect the tab titles and reset the cached widths when they change
        val tabNames = ArrayList<String>()
        var tabNamesChanged: Boolean
        // A differing count rebuilds every title and clears the width cache outright. An empty
        // tabNames goes to the per-title comparison instead.
        if (tabView.tabNames.isNotEmpty() && tabView.tabNames.size != list.size) {
            for (item in list) {
                val tabName: String = item["indicator_title"].asString
                tabNames.add(tabName)
            }
            tabView.tabNames = tabNames
            tabView.tabWidthMap.clear()
            tabNamesChanged = true
        } else {
            tabNamesChanged = false
            // With no stored titles, getOrNull returns null at each index, so any non-empty list
            // counts as changed. Otherwise only a mismatch at some index replaces the titles and
            // clears the width cache.
            list.forEachIndexed { index, item ->
                val tabName: String = item["indicator_title"].asString
                tabNames.add(tabName)
                if (tabName != tabView.tabNames.getOrNull(index)) {
                    tabNamesChanged = true
                }
            }
            if (tabNamesChanged) {
                tabView.tabNames = tabNames
                tabView.tabWidthMap.clear()
            }
        }

        // apply the indicator style
        val hide = hideIndicator
        val style = tabStyle
        val tabDataList = tabView.adapter.itemAttributes
        tabView.tabStyle = style
        // The strip is shown only for two or more items. A single item or hideIndicator hides it
        // and skips all the styling and listener setup below.
        if (!hide && tabDataList.size > 1) {
            tabView.tabLayout.visibility = View.VISIBLE
            style.position == "bottom"
            val margin = style.margin
            if (margin != null) {
                val layoutParams = tabView.tabPaddingLL.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(
                    androidx.constraintlayout.core.motion.utils.b_2.k(margin.left, false),
                    androidx.constraintlayout.core.motion.utils.b_2.k(margin.top, false),
                    androidx.constraintlayout.core.motion.utils.b_2.k(margin.right, false),
                    androidx.constraintlayout.core.motion.utils.b_2.k(margin.bottom, false)
                )
            }
            // Three nested rectangles: the padding container and tab layout take inactiveColor,
            // and the indicator takes activeColor. The inner two use radius minus activePadding,
            // so their corners sit inside the outer one.
            val paddingDrawable = GradientDrawable()
            // Each color passes through isColorString before Color.parseColor; otherwise the
            // drawable is left without a fill color.
            if (ColorUtils.isColorString(style.inactiveColor)) {
                paddingDrawable.setColor(Color.parseColor(style.inactiveColor))
            }
            paddingDrawable.setCornerRadius(style.radius.toFloat())
            paddingDrawable.setShape(GradientDrawable.RECTANGLE)
            tabView.tabPaddingLL.background = paddingDrawable
            tabView.tabPaddingLL.setPadding(style.activePadding, 0, style.activePadding, 0)
            val tabDrawable = GradientDrawable()
            if (ColorUtils.isColorString(style.inactiveColor)) {
                tabDrawable.setColor(Color.parseColor(style.inactiveColor))
            }
            tabDrawable.setCornerRadius((style.radius - style.activePadding).toFloat())
            tabDrawable.setShape(GradientDrawable.RECTANGLE)
            tabView.tabLayout.background = tabDrawable
            val indicatorDrawable = GradientDrawable()
            if (ColorUtils.isColorString(style.activeColor)) {
                indicatorDrawable.setColor(Color.parseColor(style.activeColor))
            }
            indicatorDrawable.setCornerRadius((style.radius - style.activePadding).toFloat())
            indicatorDrawable.setShape(GradientDrawable.RECTANGLE)
            tabView.tabLayout.setSelectedTabIndicator(indicatorDrawable)
            // Example: height 40, activePadding 4 and radius 20 give an indicator 32 tall with
            // corner radius 16, leaving 4 above and below it inside the strip.
            tabView.tabLayout.setSelectedTabIndicatorHeight(style.height - style.activePadding * 2)
            if (ColorUtils.isColorString(style.activeColor)) {
                tabView.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(style.activeColor))
            }
            tabView.tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_CENTER)
            tabView.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
            tabView.tabLayout.setTabIndicatorFullWidth(true)
            tabView.tabLayout.layoutParams.height = style.height
            // A color of 0 is transparent, so the tabs show no ripple.
            tabView.tabLayout.setTabRippleColor(ColorStateList.valueOf(0))
            tabDataList.forEachIndexed { index, item ->
                val tabName = item["indicator_title"].asString
                val tab = tabView.tabLayout.getTabAt(index)
                val textView = TextView(tabView.context)
                // Widths are cached by title. An uncached title uses -1, which is
                // ViewGroup.LayoutParams.MATCH_PARENT.
                val width = tabView.tabWidthMap[tabName] ?: -1
                textView.layoutParams = ViewGroup.LayoutParams(width, style.height)
                textView.text = tabName
                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                textView.gravity = Gravity.CENTER
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize)
                textView.maxLines = 1
                if (!ColorUtils.isEmpty(style.textStyle)) {
                    // An unrecognised textStyle value leaves the TextView's default appearance.
                    when (style.textStyle) {
                        "medium" -> TextViewCompat.setTextAppearance(textView, R.style.RobotoM)
                        "bold" -> TextViewCompat.setTextAppearance(textView, R.style.RobotoB)
                        "regular" -> TextViewCompat.setTextAppearance(textView, R.style.RobotoR)
                        "semibold" -> TextViewCompat.setTextAppearance(textView, R.style.RobotoB)
                    }
                }
                textView.setPadding(style.textHorizontalPadding, 0, style.textHorizontalPadding, 0)
                if (ColorUtils.isColorString(style.inactiveTextColor)) {
                    textView.setTextColor(ColorUtils.parseColor(textView, style.inactiveTextColor!!))
                }
                tab?.view?.setPadding(0, 0, 0, 0)
                if (tab != null) {
                    tab.view?.setOnClickListener(TabClickListener(tabView, tab))
                }
                // Clearing first detaches any TextView set by an earlier bind before the new one
                // is attached.
                tab?.setCustomView(null)
                tab?.setCustomView(textView)
            }
            // Removing the previous listener means repeated binds leave only one
            // TabSelectedListener from this node on the layout.
            tabSelectedListener?.let { tabView.tabLayout.removeOnTabSelectedListener(it) }
            val selectedListener = TabSelectedListener(tabView)
            tabSelectedListener = selectedListener
            tabView.tabLayout.addOnTabSelectedListener(selectedListener)
            tabView.tabLayout.viewTreeObserver.addOnGlobalLayoutListener(TabWidthLayoutListener(tabView, tabDataList))
        } else {
            tabView.tabLayout.visibility = View.GONE
        }

        // Selection rule: reuse lastPosition only when the titles are unchanged, this is not the
        // first bind, and a position exists; otherwise select initialIndex.
        var activeIndex = initialIndex
        DynamoLog.logInfo("DUTabView", "updateActiveIndex: $activeIndex, tabNamesChanged: $tabNamesChanged, isFirstInitial: ${tabView.isFirstInitial}, lastPosition: ${tabView.lastPosition}")
        // 第一次使用 index 初始化，否则使用 lastPosition 重置
        if (!tabNamesChanged && !tabView.isFirstInitial && tabView.lastPosition != null) {
            DynamoLog.logInfo("DUTabView", "updateActiveIndex use last index: ${tabView.lastPosition}")
            val lastPosition = tabView.lastPosition
            if (lastPosition != null) {
                val curTab = tabView.tabLayout.getTabAt(lastPosition.toInt())
                if (curTab != null) {
                    curTab.select()
                    // 修改 indicator 文案颜色
                    tabView.updateTabTextColor(curTab, true)
                }
            }
        } else {
            DynamoLog.logInfo("DUTabView", "updateActiveIndex use set index: $activeIndex")
            tabView.isFirstInitial = false
            // Example: initialIndex 5 with 3 items selects tab 0. A negative index makes getTabAt
            // return null, so no tab is selected here.
            if (activeIndex >= tabView.adapter.count) {
                activeIndex = 0
            }
            val curTab = tabView.tabLayout.getTabAt(activeIndex)
            if (curTab != null) {
                curTab.select()
                // 修改 indicator 文案颜色
                tabView.updateTabTextColor(curTab, true)
            }
            // notifySelected fires on the first selection or when the chosen index differs from
            // the remembered position, so rebinding onto the same tab does not repeat it.
            if (tabView.isFirstSelect || tabView.lastPosition != activeIndex) {
                tabView.notifySelected()
                tabView.isFirstSelect = false
            }
        }
        // Applied last, after selection, from the value parsed in onParseLayoutAttr.
        tabView.enableLoop = enableLoop
        RenderTimer.endRender("DUTabNode.onAttributesBind")
    }

    /**
     * Evaluates the layout attributes into the fields that onAttributesBind reads. Each size goes
     * through parseSize with 0 as the default, and the text size goes through dpToPx.
     */
    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, ctx: ViewInfo?) {
        super.onParseLayoutAttr(attrs, ctx)
        evaluateInt(attrs["timeInterval"], ctx)
        dataList = evaluateJsonList(attrs["data"], ctx) as ArrayList<JsonObject>
        // enableLoop is only overwritten when the attribute is present, so otherwise it keeps its
        // previous value; the other fields are reassigned on every parse.
        attrs["enableLoop"]?.let { enableLoop = evaluateBoolean(it, ctx) }
        initialIndex = evaluateInt(attrs["initialIndex"], ctx)
        hideIndicator = evaluateBoolean(attrs["hideIndicator"], ctx)
        // position falls back to "bottom" when unset, and margin is parsed from the attribute's
        // JSON string into a TabMargin.
        tabStyle = TabStyle(
            margin = GsonHolder.fromJson(
                evaluateString(attrs["indicatorMargin"], ctx),
                TabMargin::class.java
            ),
            position = evaluateString(attrs["indicatorPosition"], ctx) ?: "bottom",
            activeColor = evaluateString(attrs["indicatorActiveColor"], ctx),
            inactiveColor = evaluateString(attrs["indicatorInactiveColor"], ctx),
            activeTextColor = evaluateString(attrs["indicatorActiveTextColor"], ctx),
            inactiveTextColor = evaluateString(attrs["indicatorInactiveTextColor"], ctx),
            activePadding = parseSize(evaluateString(attrs["indicatorActivePadding"], ctx), 0),
            textSize = dpToPx(evaluateFloat(attrs["indicatorTextSize"], ctx)).toFloat(),
            textStyle = evaluateString(attrs["indicatorTextStyle"], ctx),
            height = parseSize(evaluateString(attrs["indicatorHeight"], ctx), 0),
            width = parseSize(evaluateString(attrs["indicatorWidth"], ctx), 0),
            textHorizontalPadding = parseSize(evaluateString(attrs["indicatorTextHorizontalPadding"], ctx), 0),
            radius = parseSize(evaluateString(attrs["indicatorRadius"], ctx), 0)
        )

        // Evaluated with a null ViewInfo, unlike the other attributes here.
        onSelectAction = evaluateArray(attrs["onSelect"], null)
    }


    /**
     * Set by onRender and handed to the adapter on each bind; it stays null until onRender has
     * run.
     */
    private var cellTemplate: DUCellTemplateNode? = null
    override fun onRender(cellNode: DUCellTemplateNode) {
        // Marks the template as a tab cell before storing it.
        cellNode.setCellType(DUCellTemplateNode.Companion.CellKind.TAB)
        cellTemplate = cellNode
    }

    override fun createView(): View {
        return DUTabView(context)
    }

    /**
     * Creates a new DUTabNode for each context it is given.
     */
    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            val node = DUTabNode(context)
            return node
        }
    }

    companion object {
        /**
         * Compiled once on first use and shared by every instance; it splits on a literal dot.
         */
        private val dotRegex by lazy { "\\.".toRegex() }
    }
}

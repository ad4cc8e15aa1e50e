/*
 * Places a single shared floating icon at one of two styles, drag or slide bubble, and limits how
 * often it may be shown. onParseLayoutAttr reads offsets, image, target view, limits and style
 * into fields. onAttributesBind compares the stored close counts with the limits and installs a
 * close callback that raises them. When the material id changes, it also resets the view and posts
 * a delayed call to showDragBubble or showSlideBubble. Both of those build bottom-right layout
 * params or hand placement to DeferredRunnable, and then call bindFloatIcon. bindFloatIcon loads
 * the icon and reveals the view once loading finishes. The view comes from DynamicRegistry rather
 * than being created or attached by this node.
 */
package com.ixbevo.dynamic.render

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.app.apm.anr.DeferredRunnable
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.ixbevo.dynamic.DynamicRegistry
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.render.base.RenderNode
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.floating.DynamicFloatingView
import com.ixbevo.dynamic.render.view.floating.SlideBubbleConfig
import com.ixbevo.dynamic.utils.DrawableLoader
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamic.utils.ViewRegistry
import com.ixbevo.dynamic.wrapper.ImageLoader
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 1，找到挂载的view。2，设置位置偏移量。3，加载icon图片后显示。
 */
class FloatingNode(duContext: DUContext) : ViewNode<View>(duContext) {
    /**
     * Offsets are stored in pixels after dpToPx and become negative right and bottom margins when
     * no target view is used.
     */
    internal var offsetX: Int = 0
    internal var offsetY: Int = 0
    private var materialId: String = ""
    private var floatingType: String = TYPE_DRAG
    // 锚点
    internal var targetPoint: String = LocationAnchor.LEFT_TOP.value
    // 图片地址
    private var imageUrl: String? = null
    /**
     * Starts empty; the reset-and-schedule block in onAttributesBind runs only when materialId
     * differs from it.
     */
    private var lastMaterialId: String = ""
    private var targetIdentifier: String? = null
    private var displayDailyLimit = 0
    private var displayTotalLimit = 0
    private var slideBubbleConfig: JsonObject? = null

    @SuppressLint("RtlHardcoded")
    override fun onAttributesBind(
        attributes: Map<String, JsonElement>,
        viewInfo: ViewInfo?
    ) {
        val view = this.view ?: return
        // A node visibility other than VISIBLE is copied to the shared view and ends the bind
        // before limits, callbacks and scheduling.
        if (visibility != View.VISIBLE) {
            (view as DynamicFloatingView).visibility = visibility
            return
        }
        // storage
        val storage = WrapperRegistry.getWrapper(context.accessKey).config
        // The keys are built once here and captured by the close callback, so a close is counted
        // under the day of the bind that installed it.
        val displayDailyKey = dailyKeyPrefix + materialId
        val displayTotalKey = "${totalKeyPrefix}$materialId"

        if (displayDailyLimit > 0 || displayTotalLimit > 0) {
            val dailyView = storage.getObject(displayDailyKey)?.asInt ?: 0
            val totalView = storage.getObject(displayTotalKey)?.asInt ?: 0
            // Example: with displayTotalLimit 5 and a stored total of 5, the view is set to GONE
            // and the bind stops; a limit of 0 skips its own comparison.
            if ((displayDailyLimit > 0 && dailyView >= displayDailyLimit) || (displayTotalLimit > 0 && totalView >= displayTotalLimit)) {
                (view as DynamicFloatingView).visibility = View.GONE
                return
            }
        }

        (view as DynamicFloatingView).setCloseCallback {
            // Each close adds one to both counters and sends a click event for every
            // click_close_icon tracking event, after switching its operation to click.
            val dailyView = storage.getObject(displayDailyKey)?.asInt ?: 0
            val totalView = storage.getObject(displayTotalKey)?.asInt ?: 0
            storage.putObject(displayDailyKey, dailyView + 1, true)
            storage.putObject(displayTotalKey, totalView + 1, true)
            getTrackingEvents("click_close_icon")?.forEach {
                it.setOperationToClick()
                WrapperRegistry.getWrapper(context.accessKey).event
                DynamicBiTracker.instance.trackClick(it.pageType, it.pageSection, it.targetType, it.data)
            }
        }

        // viewWidth,viewHeight已经由parser设置 。offsetX/offsetY ,targetIdentifier,targetPoint已经由parser获取。

        if ((materialId == lastMaterialId).not()) {
            // Recorded before the delayed show, so another bind with the same id before it runs
            // does not reset or schedule again.
            lastMaterialId = materialId
            // 执行展示动画，展示何种动画由type确定
            val floatingView = view as DynamicFloatingView
            // locateTime、showTime 未配置时使用默认值
            val wrapper = WrapperRegistry.getWrapper(context.accessKey)
            val config = wrapper.session
            var locateTime = config.getInt("spp_homepage_dynamic_android", "floating_bubble_delay_locate_time") ?: 0
            var showTime = config.getInt("spp_homepage_dynamic_android", "floating_bubble_delay_show_time") ?: 0
            // Unset or zero values fall back to 1800 ms before the bubble is placed and 1500 ms
            // before a targeted drag bubble is positioned; with both defaults, a targeted bubble
            // is handed to DeferredRunnable about 3300 ms after the bind.
            locateTime = if (locateTime == 0) 1500 + 300 else locateTime
            showTime = if (showTime == 0) 1500 else showTime

            // 重置悬浮球的位置、动画等状态
            floatingView.visibility = View.GONE
            floatingView.alpha = 1.0f
            floatingView.translationX = 0.0f
            floatingView.translationY = 0.0f
            floatingView.downRawX = 0
            floatingView.downRawY = 0
            floatingView.lastRawX = 0
            floatingView.lastRawY = 0
            floatingView.lastTranslationX = 0.0f
            floatingView.lastAlpha = 1.0f
            floatingView.slideAnimator?.cancel()
            floatingView.slideAnimator = null
            floatingView.alphaAnimator?.cancel()
            floatingView.alphaAnimator = null
            floatingView.removeCallbacks(floatingView.revealRunnable)
            floatingView.revealRunnable = null
            floatingView.visibility = View.INVISIBLE

            if (floatingType == TYPE_DRAG) {
                floatingView.type = TYPE_DRAG
                floatingView.postDelayed(Runnable { showDragBubble(floatingView, attributes, viewInfo, showTime) }, locateTime.toLong())
            } else if (floatingType == TYPE_SLIDE_BUBBLE) {
                // A missing delay gives 0, so showSlideBubble is posted without delay.
                val firstDelayTime = config.getFloat("spp_homepage_dynamic_android", "floating_slide_bubble_delay_time") ?: 0
                // Missing slideBubbleConfig entries use defaults: 500 ms duration, alpha 0.4,
                // distance 70, 3000 ms reveal and 0 ms top reveal.
                val bubbleConfig = SlideBubbleConfig(
                    evaluateIntOrDefault(slideBubbleConfig?.get("animationDurationTime"), viewInfo, 500).toLong(),
                    evaluateFloatOrDefault(slideBubbleConfig?.get("animationAlpha"), viewInfo, 0.4f),
                    evaluateFloatOrDefault(slideBubbleConfig?.get("animationDistance"), viewInfo, 70f),
                    evaluateIntOrDefault(slideBubbleConfig?.get("animationRevealTime"), viewInfo, 3000).toLong(),
                    evaluateIntOrDefault(slideBubbleConfig?.get("animationTopRevealTime"), viewInfo, 0).toLong()
                )
                floatingView.setSlideBubbleType(bubbleConfig)
                floatingView.postDelayed(Runnable { showSlideBubble(floatingView, attributes, viewInfo) }, firstDelayTime.toLong())
            }
        }
    }

    /**
     * Left empty and without the super call, so no base layout is applied; placement comes only
     * from the layout params set in showDragBubble and showSlideBubble.
     */
    @SuppressLint("MissingSuperCall")
    override fun applyNodeLayout(
            nodeType: RenderNode.NodeType,
            view: View?,
            parentView: ViewGroup?
    ) {
    }

    override fun createView(): View? {
        val accessKey = context.accessKey
        // Reuses the DynamicFloatingView registered for this access key through a weak reference
        // and gives it this node's context; a missing or collected view yields null, and
        // onAttributesBind then returns at once.
        val weakRef = DynamicRegistry.floatingViewMap[accessKey] as WeakReference<*>?
        return (weakRef?.get() as DynamicFloatingView?)?.apply {
            setDuContext(this@FloatingNode.context)
        }
    }

    enum class LocationAnchor(val value: String) {
        RIGHT_TOP("RIGHT_TOP"),
        RIGHT_BOTTOM("RIGHT_BOTTOM"),
        LEFT_TOP("LEFT_TOP"),
        LEFT_BOTTOM("LEFT_BOTTOM"),
        CENTER("CENTER")
    }

    /**
     * Empty, so the node never attaches the view; showDragBubble reads its parent, so the view
     * must already have one.
     */
    override fun addViewToParent(childView: View?, parentView: ViewGroup?) {}

    override fun onParseLayoutAttr(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attributes, viewInfo)
        // <1> offsetX/offsetY
        offsetX = dpToPx(evaluateFloatOrDefault(attributes["offsetX"], viewInfo, 0f))
        offsetY = dpToPx(evaluateFloatOrDefault(attributes["offsetY"], viewInfo, 0f))
        // <5> 展示的图片
        imageUrl = evaluateString(attributes["imageURL"], viewInfo)
        // <6> 悬浮球跟随的目标 view 的 identifier
        targetIdentifier = evaluateString(attributes["targetIdentifier"], viewInfo)
        materialId = evaluateStringOrDefault(attributes["materialID"], viewInfo, "")
        displayDailyLimit = evaluateInt(attributes["displayDailyLimit"], viewInfo)
        displayTotalLimit = evaluateInt(attributes["displayTotalLimit"], viewInfo)
        // targetPoint keeps its previous value when the attribute is absent, while the other
        // fields revert to their defaults.
        if (attributes["targetPoint"] != null)
            targetPoint = evaluateStringOrDefault(attributes["targetPoint"], viewInfo, LocationAnchor.LEFT_TOP.value)
        floatingType = evaluateStringOrDefault(attributes["type"], viewInfo, TYPE_DRAG)
        slideBubbleConfig = evaluateJson(attributes["slideBubbleConfig"], viewInfo)
    }

    /**
     * 展示拖拽样式的悬浮球
     */
    fun showDragBubble(floatingView: DynamicFloatingView, attributes: Map<String, JsonElement>, viewInfo: ViewInfo?, showTime: Int) {
        // Stops when the shared view's type is no longer drag by the time this delayed call runs.
        if (floatingView.type != TYPE_DRAG) return
        val parentView = floatingView.parent as ViewGroup
        val targetView = targetIdentifier?.let { key -> ViewRegistry.findView(ViewRegistry.buildKey(context.accessKey, key)) }
        val layoutParams = FrameLayout.LayoutParams(width, height)
        // Base attributes are applied here, after the locate delay, not during onAttributesBind.
        super.onAttributesBind(attributes, viewInfo)
        // With a target view found in ViewRegistry, positioning is passed to DeferredRunnable
        // after showTime; otherwise the icon is pinned to the bottom-right corner.
        if (!ColorUtils.isEmpty(targetIdentifier) && targetView != null) {
            targetView.postDelayed(DeferredRunnable(floatingView, parentView, targetView, this, layoutParams), showTime.toLong())
        } else {
            layoutParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
            // A positive offset becomes a negative margin: an offsetX of 20 px gives a right
            // margin of -20, moving the icon 20 px to the right, past the parent's edge.
            layoutParams.setMargins(0, 0, -offsetX, -offsetY)
            bindFloatIcon(floatingView, layoutParams)
        }
    }

    /**
     * 展示背景为bubble的icon
     */
    internal fun showSlideBubble(floatingView: DynamicFloatingView, attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        // Stops when the shared view's type is no longer slide bubble by the time this delayed
        // call runs.
        if (floatingView.type != TYPE_SLIDE_BUBBLE) return

        super.onAttributesBind(attributes, viewInfo)
        val layoutParams = FrameLayout.LayoutParams(width, height)
        layoutParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
        layoutParams.setMargins(0, 0, -offsetX, -offsetY)
        bindFloatIcon(floatingView, layoutParams)
    }

    /**
     * Applies layoutParams first, then stops without loading when the host Activity is destroyed,
     * the view has no duContext or imageUrl is blank; in those cases the view keeps its current
     * visibility.
     */
    fun bindFloatIcon(floatingView: DynamicFloatingView, layoutParams: FrameLayout.LayoutParams) {
        floatingView.layoutParams = layoutParams
        val tempImageUrl = imageUrl
        val context = floatingView.context
        if (context is Activity && context.isDestroyed) return
        val duContext = floatingView.duContext ?: return
        if (tempImageUrl.isNullOrBlank()) return
        DrawableLoader.loadImageDefault(duContext, floatingView.iconView, tempImageUrl, object : ImageLoader.LoadListener {
            override fun onLoadStarted() {}
            override fun onLoadFinished() {
                // The node's visibility is applied only once the icon load finishes, so the bubble
                // becomes visible only after its image has loaded.
                floatingView.visibility = visibility
            }
        })
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return FloatingNode(context)
        }
    }

    companion object {
        /**
         * The date is formatted on each access, so each bind uses the current day's key.
         */
        val dailyKeyPrefix: String
            get() = "DUFloatingNode_Key_${SimpleDateFormat("yyyy-MM-dd").format(Date())}_daily_"
        /**
         * Total keys carry no date, so this count spans all days.
         */
        private const val totalKeyPrefix = "DUFloatingNode_Key_total_"
        const val TYPE_DRAG = "drag"
        const val TYPE_SLIDE_BUBBLE = "slideBubble" // 小气泡滑动样式
    }
}

/*
 * Shows a configurable expandable banner and hides it once its per-day or all-time close counts
 * reach their limits. onParseLayoutAttr reads the node's attributes into fields, and
 * onAttributesBind acts on them. On each bind it first checks the close counters in the access
 * key's config storage. It then installs a close callback that raises those counters, and fold and
 * unfold listeners that send the configured tracking events. The banner's height, type and image
 * are pushed to the view only when the material id differs from the last one applied.
 */
package com.ixbevo.dynamic.render

import android.view.View
import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.expandable.ExpandableBannerView
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 根据后台配置初始化ExpandableBanner
 */
class DUExpandableBannerNode(duContext: DUContext) : ViewNode<View>(duContext) {
    /**
     * Holds the material id of the last full bind; comparing it with materialId makes the view
     * setup rerun only when the id changes.
     */
    private var lastMaterialId = ""

    private var materialId = ""
    /**
     * A value of zero or less turns that limit off; both limits are counted against closes
     * recorded under this material id.
     */
    private var displayDailyLimit = 0
    private var displayTotalLimit = 0
    private var expandHeight = 0
    private var imageUrl: String? = null
    private var bannerType = "VisibleByImpression"

    override fun onAttributesBind(
        attributes: Map<String, JsonElement>,
        viewInfo: ViewInfo?
    ) {
        RenderTimer.startRender("DUExpandableBannerNode.onAttributesBind")
        val view = view as ExpandableBannerView? ?: return
        
        // storage
        val storage = WrapperRegistry.getWrapper(context.accessKey).config
        // Both keys are built once per bind and captured by the close callback, so a close counts
        // toward the day on which the bind ran, even if the close happens after midnight.
        val displayDailyKey = dailyKeyPrefix + materialId
        val displayTotalKey = "${totalKeyPrefix}$materialId"

        // 提前判断逻辑
        if (displayDailyLimit > 0 || displayTotalLimit > 0) {
            val dailyView = storage.getObject(displayDailyKey)?.asInt ?: 0
            val totalView = storage.getObject(displayTotalKey)?.asInt ?: 0
            // Example: with displayDailyLimit 3 and a stored daily count of 3, 3 >= 3 is true, so
            // the banner is set to GONE and no callbacks or listeners are installed.
            if ((displayDailyLimit > 0 && dailyView >= displayDailyLimit) || (displayTotalLimit > 0 && totalView >= displayTotalLimit)) {
                view.visibility = View.GONE
                return
            }
        }

        // 缓存逻辑
        view.setCloseCallback {
            // Each close adds one to both counters; the new counts only hide the banner on a later
            // bind, which runs the check above.
            val dailyView = storage.getObject(displayDailyKey)?.asInt ?: 0
            val totalView = storage.getObject(displayTotalKey)?.asInt ?: 0
            storage.putObject(displayDailyKey, dailyView + 1, true)
            storage.putObject(displayTotalKey, totalView + 1, true)
        }

        // 埋点逻辑
        val foldName = "action_fold_expandable_banner"
        val foldEvents = getTrackingEvents(foldName)
        if (!foldEvents.isNullOrEmpty()) {
            view.foldListener = (object : ExpandableBannerView.FoldListener {
                override fun onFold(type: ExpandableBannerView.FoldReason) {
                    // UNKNOWN reasons are ignored, so no event is logged for them.
                    if (type == ExpandableBannerView.FoldReason.UNKNOWN) return
                    foldEvents.onEach { event ->
                        event.operation?.let {
                            // apply changes the event's own data object, so fold_action_type is
                            // overwritten on each fold; events with null data are logged with
                            // null, and events without an operation are skipped.
                            WrapperRegistry.getWrapper(context.accessKey).event.logEvent(it, event.pageType, event.pageSection, event.targetType, event.data?.apply {
                                addProperty("fold_action_type", type.value)
                            })
                        }
                    }
                }
            })
        }
        val unfoldName = "action_unfold_expandable_banner"
        val unfoldEvents = getTrackingEvents(unfoldName)
        if (!unfoldEvents.isNullOrEmpty()) {
            view.unFoldListener = (object : ExpandableBannerView.UnfoldListener {
                override fun onUnfold(type: ExpandableBannerView.UnfoldReason) {
                    if (type == ExpandableBannerView.UnfoldReason.UNKNOWN) return
                    unfoldEvents.onEach { event ->
                        event.operation?.let {
                            WrapperRegistry.getWrapper(context.accessKey).event.logEvent(it, event.pageType, event.pageSection, event.targetType, event.data?.apply {
                                addProperty("unfold_action_type", type.value)
                            })
                        }
                    }
                }
            })
        }

        // materialId变化时才重新绑定
        if (materialId != lastMaterialId) {
            // The base attributes and the banner's height, type and image are applied only here; a
            // null imageUrl is passed as an empty string.
            super.onAttributesBind(attributes, viewInfo)
            lastMaterialId = materialId
            view.expandHeight = expandHeight
            view.type = bannerType
            view.setImageUrl(imageUrl ?: "")
        }

        RenderTimer.endRender("DUExpandableBannerNode.onAttributesBind")
    }

    override fun onParseLayoutAttr(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attributes, viewInfo)
        RenderTimer.startRender("DUExpandableBannerNode.onParseLayoutAttr")
        expandHeight = parseSize(evaluateString(attributes["expandHeight"], viewInfo), 0)
        imageUrl = evaluateString(attributes["imageUrl"], viewInfo)
        bannerType =  evaluateStringOrDefault(attributes["bannerType"], viewInfo, "VisibleByImpression")
        materialId = evaluateStringOrDefault(attributes["materialID"], viewInfo, "")
        // These limits feed the check at the start of onAttributesBind, where 0 means no limit.
        displayDailyLimit = evaluateInt(attributes["displayDailyLimit"], viewInfo)
        displayTotalLimit = evaluateInt(attributes["displayTotalLimit"], viewInfo)
        RenderTimer.endRender("DUExpandableBannerNode.onParseLayoutAttr")
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DUExpandableBannerNode(context)
        }
    }

    /**
     * onAttributesBind casts the node's view to ExpandableBannerView and returns early when it is
     * null.
     */
    override fun createView(): View {
        return ExpandableBannerView(context.androidContext, context)
    }

    companion object {
        /**
         * The date is formatted each time the prefix is read, so every daily key carries the
         * current day, e.g.
         * "DUExpandableBannerNode_Key_<yyyy-MM-dd>_daily_m1" for materialId "m1".
         */
        private val dailyKeyPrefix get() = "DUExpandableBannerNode_Key_${SimpleDateFormat("yyyy-MM-dd").format(Date())}_daily_"
        /**
         * Total keys carry no date, so this count spans all days.
         */
        private const val totalKeyPrefix = "DUExpandableBannerNode_Key_total_"
    }
}

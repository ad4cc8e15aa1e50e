/*
 * Render listener that reports the render duration for the page's first template item, then
 * registers ContentLayoutListener and attaches the dynamic view to the content view.
 */
package com.dalveren.app.dynamic.activity

import com.dalveren.app.e2ereporting.E2eReporter
import com.dalveren.app.ui.home.native_home.model.home.HomeTemplateItem
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.DynamicView

class RenderCallback(val activity: DynamicBaseActivity, val items: List<HomeTemplateItem>, val start: Long): DynamicView.OnRenderListener {
    override fun onRender(success: Boolean) {
        // An empty items list throws here.
        val templateKey = items[0].templateKey
        val version = items[0].template.context.isGaiaX
        SdkUtil.logInfoService("DynamicBaseActivity", "onRender result: $success")
        E2eReporter.reportExpressionDuration(
            activity.getViewModel().accessKey,
            templateKey,
            "render",
            start,
            version
        )
        // Registered before the view is attached, so the layout pass that follows the attach
        // reaches the listener.
        activity.contentView?.viewTreeObserver?.addOnGlobalLayoutListener(ContentLayoutListener(activity))
        activity.contentView?.addView(activity.dynamicView)
    }
}

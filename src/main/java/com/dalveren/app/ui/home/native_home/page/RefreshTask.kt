package com.dalveren.app.ui.home.native_home.page

import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.template.TemplateRecords
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.ui.home.native_home.model.home.HomeTemplateItem
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory

internal class RefreshTask(
    private val owner: NativeHomeView,
    private val notifyChanged: Boolean,
    private val resetScroll: Boolean,
    private val templates: List<HomeTemplateItem>
) : Runnable {
    /**
     * Nothing happens while guidance is showing. The change is reported and the adapter reset only
     * if the adapter already holds different, non-empty templates. An empty adapter just takes the
     * data, and redraws once it gets templates.
     */
    override fun run() {
        if (owner.isShowingGuidance) {
            return
        }
        with(owner) {
            if (!this.homeAdapter?.templates.isNullOrEmpty() &&
                this.homeAdapter?.templates != templates
            ) {
                val pageId = NativeHomeDynamicRefresher.pageId
                CyberEyeManager.reportMetric(
                    MetricFactory.eventMetric("n_dynamic_ui_flow_duration", Labels().apply {
                        put("name", "forceRefreshTemplate")
                        TemplateRecords.addAccessKeyLabel(this, pageId)
                        TemplateRecords.addCommonLabels(this)
                    })
                )
                resetAdapter()
            }
            // notifyChanged, or a first fill (templates from none to some), is passed as force, so it
            // refreshes even when the key is unchanged.
            homeAdapter?.updateDataAndRefresh(templates, DynamicPageManager.getBizData(
                NativeHomeDynamicRefresher.pageId
            ), notifyChanged || homeAdapter?.templates.isNullOrEmpty() && templates.isNotEmpty())
            // The popup is dismissed only when a scroll reset is requested and home has already
            // rendered.
            if (resetScroll && this.isHomeRendered) {
                popupManager.dismiss()
            }
        }
    }
}

package com.dalveren.app.dynamic.template

import com.ixbevo.cybereye.record.Labels
import com.ixbevo.merge_common.utils.EnvUtils

/** Labels that the dynamic-template metrics carry: the page they concern and the app's setting. */
object TemplateRecords {
    /** The page (access key) whose templates the metric is about. */
    @JvmStatic
    fun appendPageInfo(labels: Labels, pageId: String) {
        labels["access_key"] = pageId
    }

    /** The region and server environment the templates were fetched for. */
    @JvmStatic
    fun appendCommonInfo(labels: Labels) {
        labels["region"] = EnvUtils.region
        labels["env"] = EnvUtils.envName
    }
}

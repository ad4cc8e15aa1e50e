/*
 * Adds template labels to a metric. The release platform is added only while the template engine
 * is enabled. For a page, the helpers add its template type, page id and version.
 */
package com.dalveren.app.dynamic.template

import com.dalveren.app.dynamic.DynamicPageManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.dynamo.template.DynamoTemplateManager as DynamoTemplateEngine

fun addReleasePlatform(metric: Labels) {
    if (DynamoTemplateEngine.isEnabled()) {
        metric["release_platform"] = "dynamo"
    }
}

fun putTemplateInfo(metric: Labels, pageId: String) {
    val pageStore = DynamicPageManager.pageStore
    // Gives "prepackage" only when the page has a built-in flag and that flag is true. A missing
    // or false flag gives "cache".
    metric["template_type"] = if (pageStore.builtInFlags.contains(pageId) && pageStore.builtInFlags[pageId] == true) {
        "prepackage"
    } else {
        "cache"
    }
    metric["page_id"] = pageId
    // Whatever getPageConfig returns for the page is stored as the version label.
    metric["version"] = DynamicPageManager.getPageConfig(pageId)
}

/** The label helpers above, in the form that the metric reporters call them. */
object TemplateRecords {
    @JvmStatic
    fun addAccessKeyLabel(metric: Labels, pageId: String) = putTemplateInfo(metric, pageId)

    @JvmStatic
    fun addCommonLabels(metric: Labels) = addReleasePlatform(metric)
}

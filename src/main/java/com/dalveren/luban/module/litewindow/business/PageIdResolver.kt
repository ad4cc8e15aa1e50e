/*
 * Turns an activity into the page id checked against the allowlist and shown in logs.
 */
package com.dalveren.luban.module.litewindow.business

import android.app.Activity
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles

object PageIdResolver {
    fun resolvePageId(activity: Activity?): String {
        return if (activity == null) "null"
        else {
            val pageId = if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.getPageTag(activity)
            } else {
                PageUtils.getPageTag(activity)
            }
            // Placeholder tags fall back to the class name: an activity of class HomeActivity
            // tagged Application resolves to HomeActivity.
            if (pageId == "NoActivity" || pageId == "Application") activity.javaClass.simpleName
            else pageId
        }
    }
}

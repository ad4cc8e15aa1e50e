/*
 * Exposes the current page-tracking data to callers. Each method picks its tracker again on every
 * call: ActivePageInfo when FeatureToggles.useActivePageInfo is on, PageUtils otherwise. Flipping
 * the toggle therefore changes the source from the next call on, and both trackers must expose
 * each delegated method. Public names do not map one to one onto the tracker methods they call;
 * for instance isFilterPage returns isPageVisible and getUIStackDetailInfo returns getPageType, so
 * check the delegate before relying on a name. Only getMainProcessSessionId reads from elsewhere,
 * namely shared preferences.
 */
package com.dalveren.luban.api

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles

@Keep
class PageInfoApi : BaseModuleApi<Any>() {

    @Keep
    fun getFromPage(): String {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.getPageUrl()
    }

    @Keep
    fun getMainProcessSessionId(): String {
        // Returns an empty string when there is no application context or the preference file has
        // no such key, so this getter never returns null.
        val context = AppContextHolder.appContext
        return context
            ?.getSharedPreferences(
                "apm_sg",
                Context.MODE_PRIVATE
            )?.getString(
                "main_process_session_id",
                ""
            ) ?: ""
    }

    @Keep
    fun getPageId(): String {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.getPageId()
    }

    @Keep
    fun getRecentPageTraces(): String? {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }

        return pageTracking.getReferrer()
    }

    @Keep
    fun getToPage(): String {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.getPageName()
    }

    @Keep
    fun getUIStack(): String {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.getPreviousPageName()
    }

    @Keep
    fun getUIStackDetailInfo(): String {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.getPageType()
    }

    @Keep
    fun getVisitedPage(): Pair<String, String>? {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.getPageNames()
    }

    @Keep
    fun isActivityTransparent(activity: Activity): Boolean? {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.isActivityTracked(activity)
    }

    @Keep
    fun isFilterPage(activity: Activity): Boolean {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.isPageVisible(activity)
    }

    @Keep
    fun resetCurPageId(
        newPageId: String,
        index: Int,
        pageType: Boolean
    ) {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }

        pageTracking.recordPage(newPageId, index, pageType)
    }

    @Keep
    fun getPageId(activity: Activity?): String {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }
        return pageTracking.getPageTag(activity)
    }

    @Keep
    fun resetCurPageId(
        newPageId: String,
        activity: Activity
    ) {
        val pageTracking =
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo.instance
            } else {
                PageUtils.instance
            }

        pageTracking.bindPage(newPageId, activity)
    }

    internal override fun api(): Any {
        throw RuntimeException("Not yet implemented")
    }
}

/*
 * Records the current page when constructed, using the tracker passed in or, by default, the one
 * chosen by the useActivePageInfo toggle. Gson writes the page values under fixed keys.
 */
package com.dalveren.luban.common.model.page

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles

class PageNavInfo (pageUtil: PageTracker = if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils) {

    @SerializedName("fromPage")
    var fromPage: String = pageUtil.getPageUrl()

    /**
     * toPage and pageId both come from getPageId, so they start out equal.
     */
    @SerializedName("toPage")
    var toPage: String = pageUtil.getPageId()

    @SerializedName("pageId")
    var pageId: String? = pageUtil.getPageId()

}

/*
 * Holds the id of the page the user is on and logs an in-app jump event from that id to each new
 * one.
 */
package com.dalveren.app.tracking.trackingv3

import android.app.Activity
import android.text.TextUtils
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3

object PageTracker {

    /**
     * Written by trackPageJump and by ActivityTrackingCallbacks.onActivityStarted; it is empty
     * until the first page is seen.
     */
    @JvmField
    var currentPage = ""

    @JvmStatic
    fun buildPageId(activity: Activity): String {
        val name = activity.javaClass.simpleName
        val pageName = TrackingHelper.getPageName(activity)
        return if (name != pageName) "$name|$pageName" else name
    }

    @JvmStatic
    fun trackPageJump(pageId: String) {
        // With no previous page or an empty target, no event is logged and the target becomes
        // current, so an empty pageId clears currentPage.
        if (TextUtils.isEmpty(currentPage) || TextUtils.isEmpty(pageId)) {
            currentPage = pageId
            return
        }

        // No equality check, so a jump is logged even when pageId equals currentPage.
        UserActionV3.create(
            TrackingEvent(
                Info.action(
                    "action_in_app_jump",
                    Info.InfoBuilder.builder().withPageType("shopee_pay_virtual_page"),
                    JsonObject().apply {
                        addProperty("page_id_from", currentPage)
                        addProperty("page_id_to", pageId)
                    }
                )
            )
        ).log()
        currentPage = pageId
    }
}

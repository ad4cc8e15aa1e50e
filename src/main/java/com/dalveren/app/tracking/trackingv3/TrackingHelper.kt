/*
 * Derives page names and tracking contexts from activities and views, and builds click, impression
 * and action events that are logged through UserActionV3. getPageName supplies the page part of
 * the ids that PageTracker and ActivityTrackingCallbacks use.
 */
package com.dalveren.app.tracking.trackingv3

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.base.BaseActivity2

object TrackingHelper {
    // Walks up the view hierarchy, then falls back to the original view's context
    @JvmStatic
    fun findTrackContext(view: View): TrackContext? {
        // Checks the view itself first, then each parent; the walk stops at the first parent that
        // is not a View.
        var current: View? = view
        while (current != null) {
            if (current is TrackingContextProvider) return current.trackContext
            val parent = current.parent
            current = if (parent is View) parent else null
        }
        // Consulted only when no view in the chain provides a context.
        val context = view.context
        return if (context is TrackingContextProvider) context.trackContext else null
    }

    @JvmStatic
    fun getPageName(activity: Activity): String {
        // The class name is the default; only a BaseActivity2 can replace it.
        var id = activity.javaClass.simpleName
        if (activity is BaseActivity2) {
            val url = activity.pageUrl
            val title = activity.pageTitle
            // A non-empty URL wins with its query dropped (app/orders?id=5 gives app/orders);
            // otherwise a non-empty title that differs from the class name is used.
            if (!TextUtils.isEmpty(url)) {
                id = url.split('?')[0]
            } else if (!TextUtils.isEmpty(title) && title != id) {
                id = title
            }
        }
        return id
    }

    @JvmStatic
    fun getTrackContext2(activity: Activity?): BaseTracker? {
        // A null activity or any activity other than BaseActivity2 gives null.
        return if (activity is BaseActivity2) {
            activity.tracker
        } else null
    }

    @JvmStatic fun trackClick(pageSection: String, targetType: String, data: JsonObject?) {
        // Click events always use the fixed page type plus the given section and target type; data
        // may be null.
        val info = Info.click(
            Info.InfoBuilder.builder()
                .withPageType("shopee_pay_virtual_page")
                .withPageSection(pageSection)
                .withTargetType(targetType),
            data
        )
        UserActionV3.create(TrackingEvent(info)).log();
    }

    @JvmStatic
    fun trackImpression(pageSection: String, data: List<JsonObject>?) {
        // All impression items in data share one event and one page section.
        val info = Info.impression(
            Info.InfoBuilder.builder()
                .withPageType("shopee_pay_virtual_page")
                .withPageSection(pageSection),
            data
        )
        UserActionV3.create(TrackingEvent(info)).log()
    }

    @JvmStatic
    fun trackAction(builder: Info.InfoBuilder, action: String) {
        // Copies the caller's builder into a fresh one, turning a null page type, section or
        // target type into an empty string, then builds it with the given action name and the
        // builder's data.
        val info = Info.InfoBuilder.builder()
            .withPageType(builder.pageType ?: "")
            .withPageSection(builder.pageSection ?: "")
            .withTargetType(builder.targetType ?: "")
            .withData(builder.data)
            .build(action, builder.data)
        UserActionV3.create(TrackingEvent(info)).log()
    }
}

/*
 * A clickable span for one link in a terms group's text. A click first notifies the group's
 * termsClickListener. It then finds an activity, using the view's context if that is an activity
 * and otherwise the tracked top activity. Finally it opens url through the navigation service with
 * useHtmlTitle set to true.
 */
package com.ixbevo.merge_common.ui.user_terms

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.google.gson.JsonObject
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixbevo.merge_common.services.ActivityTracker
import com.ixbevo.merge_common.services.NavigationService

class TermsSpan(@JvmField val view: TermsGroupView, @JvmField val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        val params = JsonObject()
        val config = JsonObject()
        config.addProperty("useHtmlTitle", true)
        params.add("config", config)
        // 触发点击
        if (null != view.termsClickListener) {
            view.termsClickListener?.onClick()
        }
        var activity: Activity? = null
        activity = if (view.context is Activity) {
            view.context as Activity
        } else {
            ServiceRouter.getService(ActivityTracker::class.java)!!.getTopActivity()
        }
        // If no activity is found, nothing opens, although the click listener has already been
        // notified.
        if (null != activity) {
            ServiceRouter.getService(NavigationService::class.java)!!.openPageWithParams(activity, url, params, false)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This keeps the link colour set elsewhere but removes the default underline.
        ds.isUnderlineText = false
    }
}

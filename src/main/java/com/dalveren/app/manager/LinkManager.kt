package com.dalveren.app.manager

import android.app.Activity
import android.net.Uri
import com.dalveren.app.ui.home.handler.RedirectHandler

/**
 * Links the home screen was opened with (its intent data). A web link that the intent does not
 * also carry as its "httpURL" extra is kept as the pending web url; an app link hands over its
 * "redirect" (or "apprl") parameter as the pending redirect. The home's RedirectHandler takes
 * either on its next intent.
 */
object LinkManager {

    @JvmStatic
    fun handleLink(link: Uri?, activity: Activity) {
        if (link == null || activity.isFinishing) {
            return
        }
        val scheme = link.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            if (activity.intent?.getStringExtra("httpURL").isNullOrEmpty()) {
                RedirectHandler.pendingHttpUrl = link.toString()
            }
            return
        }
        val redirect = if (link.isHierarchical) {
            link.getQueryParameter("redirect") ?: link.getQueryParameter("apprl")
        } else {
            null
        }
        if (!redirect.isNullOrEmpty()) {
            RedirectHandler.pendingRedirect = redirect
        }
    }
}

package com.dalveren.app.util.redirect

import android.net.Uri
import com.dalveren.app.web.UrlWhiteList

/**
 * Checks the in-app redirect a link asks for (a route path with its query, e.g.
 * "n/WEB?url=https://..."): every web address carried in its query must pass the deep link
 * whitelist, so a link cannot send the app on to a page outside it.
 */
class RedirectValidator {
    fun isAllowedRedirect(redirect: String): Boolean {
        val uri = Uri.parse("redirect://$redirect")
        for (name in uri.queryParameterNames) {
            for (value in uri.getQueryParameters(name)) {
                val web = value.startsWith("http://", true) || value.startsWith("https://", true)
                if (web && !UrlWhiteList.isAllowedUrl(value)) {
                    return false
                }
            }
        }
        return true
    }
}

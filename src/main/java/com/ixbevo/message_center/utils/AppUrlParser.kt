package com.ixbevo.message_center.utils

import android.content.Intent
import android.net.Uri

/**
 * Turns a push's redirect url into the intent that opens it.
 */
object AppUrlParser {
    /**
     * A view intent for [url], or null when the url is blank or has no scheme. With [newTask] the
     * intent starts a new task, as it must when fired from a notification.
     */
    @JvmStatic
    fun parseAppUrl(url: String?, newTask: Boolean): Intent? {
        if (url.isNullOrBlank()) {
            return null
        }
        val uri = Uri.parse(url.trim())
        if (uri.scheme.isNullOrEmpty()) {
            return null
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }
}

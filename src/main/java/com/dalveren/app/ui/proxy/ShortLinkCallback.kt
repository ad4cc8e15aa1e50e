package com.dalveren.app.ui.proxy

import android.content.Intent
import android.net.Uri

/**
 * Takes the address a short link resolved to (null when it could not be resolved) and hands the
 * link on to the proxy page: a resolved address is opened as the link's target, an unresolved link
 * is handled as it came.
 */
class ShortLinkCallback(
    private val activity: ProxyActivity,
    private val uri: Uri?,
    private val intent: Intent?
) : (Any?) -> Unit {
    override fun invoke(resolved: Any?) {
        val url = resolved?.toString()
        activity.redirectToTarget(intent, url ?: "", uri, url != null)
    }
}

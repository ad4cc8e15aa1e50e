package com.dalveren.app.util.redirect

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import okhttp3.HttpUrl

/**
 * Short links: links on a short-link host that the server redirects to the real target. They are
 * resolved off the main thread (HeadActionTask kind 1) and each answer is cached until it is
 * served once.
 */
object RedirectHelper {

    /** Hosts whose links are short links; the app's config fills it. */
    @JvmField
    val shortLinkHosts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Resolved targets by short link, each removed when served. */
    @JvmField
    val shortLinkCache: MutableMap<String, HttpUrl> = ConcurrentHashMap()

    /** Referer sent with the next short-link request only. */
    @JvmStatic
    @Volatile
    var referer: String? = null

    /** Where the short link was opened from, kept to return there. */
    @JvmStatic
    @Volatile
    var shortLinkReturnUrl: String? = null

    /**
     * The one thread short links are resolved on, in order. Resolving blocks on the network, so it
     * never runs on the main thread despite the name its callers use.
     */
    @JvmField
    val mainThreadExecutor: Lazy<Executor> = lazy {
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "short-link-resolver") }
    }

    /** True for an http(s) link on a short-link host with something after the host. */
    @JvmStatic
    fun isShortLink(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") {
            return false
        }
        val host = uri.host?.lowercase() ?: return false
        val path = uri.path
        return host in shortLinkHosts && !path.isNullOrEmpty() && path != "/"
    }
}

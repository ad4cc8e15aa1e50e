package com.dalveren.app.util

import android.net.Uri
import com.dalveren.app.application.ShopeeApplication

/**
 * Deep link helpers: which store links another app opens, and the in-app target that a scheme
 * link names.
 */
object IntentUtils {
    private const val STORE_URL = "https://store.example/"

    /**
     * The paths of store links that an outside app opens instead of the app (remote config
     * "external_link_paths"; none by default).
     */
    @JvmStatic
    val externalLinkPaths: List<String>
        get() = ShopeeApplication.getInstance().appComponent!!.miscUtil()
            .getList("spp_platform-android", "external_link_paths", emptyList())

    /** True when [url] is a store link under one of [externalLinkPaths]. */
    @JvmStatic
    fun isExternalAppLink(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val domainPattern = Regex.escape(STORE_URL)
        return externalLinkPaths.any { Regex(".*$domainPattern$it.*").matches(url) }
    }

    /**
     * The in-app target a scheme link names, as "host?query" ("host" without a query), the form
     * the proxy hands on as its redirect; null for web links and links without a host.
     */
    @JvmStatic
    fun checkUriSchemeToIntent(uri: Uri?): String? {
        val scheme = uri?.scheme
        val host = uri?.host
        if (scheme.isNullOrEmpty() || host.isNullOrEmpty()
            || scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
        ) {
            return null
        }
        val query = uri.encodedQuery
        return if (query.isNullOrEmpty()) host else "$host?$query"
    }
}

package com.dalveren.app.ui.webview

import android.webkit.WebView
import java.util.concurrent.ConcurrentHashMap

/** Web pages kept loaded for reuse, by url; the app drops them all when memory runs low. */
object WebViewCache {
    @JvmField
    val cachedPages: MutableMap<String, WebView> = ConcurrentHashMap()
}

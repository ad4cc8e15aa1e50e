package com.dalveren.app.web.fix

import android.content.Context
import androidx.webkit.WebViewCompat
import com.dalveren.app.application.ShopeeApplication
import com.ixtefen.android.appkit.logging.AppLogger
import java.io.File

/**
 * Fixes web pages that crash or render blank after the system WebView was updated: the GPU cache
 * that an older WebView left under app_webview is dropped once per WebView version (the version
 * last fixed for is kept in the "webview_fix" preferences).
 */
object WebViewFixer {
    const val PREFS = "webview_fix"
    const val KEY_VERSION = "webview_version"

    @JvmStatic
    fun fix() {
        fix(ShopeeApplication.getInstance())
    }

    @JvmStatic
    fun fix(context: Context) {
        try {
            val version = WebViewCompat.getCurrentWebViewPackage(context)?.versionName ?: return
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val last = prefs.getString(KEY_VERSION, null)
            if (version == last) return
            // The first version seen has no older cache to drop; it is only recorded.
            if (last != null) {
                val webViewDir = File(context.applicationInfo.dataDir, "app_webview")
                File(webViewDir, "GPUCache").deleteRecursively()
                File(webViewDir, "Default/GPUCache").deleteRecursively()
            }
            prefs.edit().putString(KEY_VERSION, version).apply()
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}

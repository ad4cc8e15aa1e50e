package com.dalveren.app.util.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.room.util.d
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.lifecycle.listeners.ViewEventTracker
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.IntentUtils
import java.net.URISyntaxException
import shared.dialogs.DialogHandlers

/**
 * Central utility for handling WebView URL loading with deeplink support.
 */
object DeepLinkUrlRouter {

    // Country code this build targets
    private const val COUNTRY_CODE = "TH"

    // Flags to prevent showing the unavailable dialog more than once at a time
    private val dialDismissListener = DialDismissListener()
    private val smsDismissListener = SmsDismissListener()
    @Volatile
    private var dialDisplayed = false
    @Volatile
    private var smsDisplayed = false

    /**
     * Only onNegative clears the flag, so the dialog can appear again only after that callback
     * runs.
     */
    class DialDismissListener : DialogHelper.DialogCallback {
        override fun onPositive() {
        }

        override fun onNegative() {
            dialDisplayed = false
        }
    }

    class SmsDismissListener : DialogHelper.DialogCallback {
        override fun onPositive() {
        }

        override fun onNegative() {
            smsDisplayed = false
        }
    }

    /**
     * Main URL override handler.
     *
     * @param webView The WebView instance
     * @param shouldOpenPageOnExternalApp Whether fallback pages open in a new web page activity
     * @param url The URL to handle
     * @return true if the URL was handled, false otherwise
     */
    @JvmStatic
    fun handleUrlOverride(webView: WebView, shouldOpenPageOnExternalApp: Boolean, url: String?): Boolean {
        // Null or blank URLs are left to the WebView by returning false.
        if (url.isNullOrBlank()) return false
        try {
            // If we are redirected to an HTTPS SeaBank links, open that app instead of redirecting
            val previousUrl: String? = webView.url
            // This checks the page already loaded, not the requested url. On a match the loaded
            // page is reopened in an app, and the new navigation is dropped.
            if (previousUrl != null) {
                val previousUri = Uri.parse(previousUrl)
                val seaBankOneLinkHosts = listOf(
                    "seabankph.onelink.me",
                    "seabanktestph.onelink.me",
                )
                if (COUNTRY_CODE == "PH" && previousUri.scheme.equals("https", ignoreCase = true) && previousUri.host in seaBankOneLinkHosts) {
                    // The start result is ignored here, so the navigation is consumed even if no
                    // app handles the link.
                    startViewIntent(webView.context, previousUrl)
                    return true
                }
            }
            // Open links marked as external in another app instead of embedding in WebView
            if (IntentUtils.isExternalAppLink(url) && startViewIntent(webView.context, url)) {
                return true
            }
            val uri = Uri.parse(url)
            // Always open Zoom links in an external app
            if (uri.host == "sea.zoom.us") {
                // Unlike the external-link check, this returns true even when no app can open the
                // link.
                startViewIntent(webView.context, url)
                return true
            }
            // Handle Singpass QR login deep link
            if (isSingpassQrLogin(uri)) {
                openSingpassLogin(webView, shouldOpenPageOnExternalApp, uri)
                return true
            }
            // Open supported banking app deep links in external app
            if (uri.scheme.equals("kbank.kplus", ignoreCase = true)
                || uri.scheme.equals("bkebankid", ignoreCase = true) && uri.host.equals("app", ignoreCase = true)
                || uri.scheme?.equals("dbspaylah", ignoreCase = true) == true
                || isKtbNextLink(uri)
                || uri.scheme.equals("krungsri-kma", ignoreCase = true)
                || uri.scheme.equals("scbeasy", ignoreCase = true)
                || isSeabankSgScheme(uri)
                || uri.scheme.equals("bualuangmbankingapp", ignoreCase = true)) {
                // The navigation is consumed whether or not an app handles the scheme.
                startViewIntent(webView.context, url)
                return true
            }
            // Bualuang mBanking payment links are started for a result
            if (uri.scheme.equals("bualuangmbanking", ignoreCase = true)
                && uri.host.equals("mbanking.payment", ignoreCase = true)
                && uri.queryParameterNames.contains("paymentRequestId")) {
                // A non-Activity context makes this cast throw. The outer catch then treats the
                // url as handled.
                val activity = webView.context as Activity
                activity.startActivityForResult(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }, 53662)
                return true
            }
            // Handle intent: URLs
            return url.startsWith("intent:") && handleIntentUrl(webView, webView.context, url)
        } catch (e: Exception) {
            /**
             *  Sometimes an unsupported deep link is encountered.
             *  Discard URLs which crash webview and treat as handled.
             */
        }
        // This is reached only after an exception, so a failing url is swallowed instead of
        // loaded.
        return true
    }

    private fun isKtbNextLink(uri: Uri): Boolean {
        val trustedList = listOf("ktbnext")
        // Scheme and host are compared lowercased. This only matches when COUNTRY_CODE is "TH".
        return (COUNTRY_CODE == "TH" && trustedList.contains(uri.scheme?.lowercase()) && uri.host?.lowercase() == "next.co.th")
    }

    private fun isSeabankSgScheme(uri: Uri): Boolean {
        val trustedList = listOf("bkebanksg", "seabanksg")
        // Only the scheme is checked, and only when COUNTRY_CODE is "SG".
        return COUNTRY_CODE == "SG" && trustedList.any { it.equals(uri.scheme, true) }
    }

    private fun isSingpassQrLogin(uri: Uri): Boolean {
        val trustedList = listOf(
            "singpassmobile.sg",
            "www.singpassmobile.sg",
            "app.singpass.gov.sg",
            "www.app.singpass.gov.sg",
        )
        // The host must equal a listed entry exactly, and "qrlogin" may appear anywhere in the
        // path.
        if ((uri.scheme.equals("intent", ignoreCase = true) || uri.scheme.equals("https", ignoreCase = true)) &&
            uri.host in trustedList && uri.path?.contains("qrlogin") == true) {
            return true
        }
        return false
    }

    private fun openSingpassLogin(webView: WebView, shouldOpenPageOnExternalApp: Boolean, uri: Uri) {
        val context = webView.context
        try {
            val pkgManager = context.packageManager
            if (uri.scheme.equals("intent", true)) {
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                // Only let web content start browsable activities, not arbitrary components
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                if (pkgManager.resolveActivity(intent, 0) != null) {
                    context.startActivity(intent)
                    return
                } else {
                    // The fallback from the intent extra is used only when no activity resolves.
                    // Without it, the fixed page below is opened.
                    intent.getStringExtra("browser_fallback_url")?.let {
                        openUrl(webView, shouldOpenPageOnExternalApp, it)
                        return
                    }
                }
            } else if (uri.scheme.equals("https", true)) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (pkgManager.resolveActivity(intent, 0) != null) {
                    val activities = pkgManager.queryIntentActivities(intent, 0)
                    // The link opens only in the listed package, by pinning it with setPackage.
                    // Other handlers fall back to the web page.
                    if (activities.any { it.activityInfo.packageName.equals("sg.ndi.sp", true) }) {
                        intent.setPackage("sg.ndi.sp")
                        context.startActivity(intent)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // After any failure, the fixed fallback page is still opened.
            AppLogger.logException(e)
        }
        // Fall back
        openUrl(webView, shouldOpenPageOnExternalApp, "https://singpassmobile.sg/qrlogin")
    }

    /**
     * Open a URL either in a new web page activity or in the WebView
     */
    private fun openUrl(webView: WebView, shouldOpenPageOnExternalApp: Boolean, url: String) {
        if (shouldOpenPageOnExternalApp) {
            val context = webView.context
            val intent = Intent(context, WebPageActivity_::class.java)
                .putExtra("url", url)
            if (context is Activity) {
                // A negative request code means no result is delivered back to the caller.
                ActivityCompat.startActivityForResult(context, intent, -1, null)
            } else {
                ContextCompat.startActivity(context, intent, null)
            }
        } else {
            loadUrlWithTracking(webView, url)
        }
    }

    @JvmStatic
    fun loadUrlWithTracking(webView: WebView, url: String) {
        try {
            // The toggle only gates logging and counting. The url is loaded either way.
            val toggle: Boolean = androidx.fragment.a_2.c
            if (toggle) {
                AppLogger.log("WebViewUsedCollect loadUrl " + "webCollectToggle == " + toggle)
                val trackUrl: String = webView.javaClass.simpleName + " $ " + url
                AppLogger.log("WebViewUsedCollect loadUrl " + " url == " + trackUrl)
                ViewEventTracker.countEvent(trackUrl)
            }
            webView.loadUrl(url)
        } catch (e: Exception) {
            // A failure in tracking never stops the url from loading.
            webView.loadUrl(url)
        }
    }
    /**
     * Handle intent: URLs by parsing and routing to the appropriate handler
     */
    private fun handleIntentUrl(view: WebView, context: Context, url: String): Boolean {
        return try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Only let web content start browsable activities, not arbitrary components
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            try {
                // No resolve check is done here. Only ActivityNotFoundException reaches the
                // fallbacks, while other exceptions propagate to handleUrlOverride's catch.
                context.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                // No app handles the intent; try the fallbacks below
            }
            // The lambda is inline, so return true exits handleIntentUrl. A missing extra throws
            // in requireNotNull, and runCatching swallows it so the next fallback runs.
            runCatching {
                val fallbackUrl = requireNotNull(intent.getStringExtra("browser_fallback_url"))
                val fallbackScheme = Uri.parse(fallbackUrl).scheme
                require(fallbackScheme.equals("http", true) || fallbackScheme.equals("https", true))
                loadUrlWithTracking(view, fallbackUrl)
                return true
            }
            runCatching {
                val packageId = intent.`package`
                    ?: return false
                // If no store app handles market: links, runCatching absorbs the exception and
                // false is returned.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=$packageId")))
                return true
            }
            return false
        } catch (e: URISyntaxException) {
            e.message
            false
        }
    }

    private fun startViewIntent(context: Context, url: String): Boolean {
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            })
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * Handle webpage return transitions having tel url. It'll show dialer
     *
     * @param activity
     * Current context of application
     * @param uri
     * Returned webpage url from WebView
     */
    @JvmStatic
    @Synchronized
    fun openDialer(activity: Activity, uri: Uri?) {
        // Any failure to start the dialer, not just a missing activity, counts as unsuccessful.
        val success: Boolean = runCatching {
            activity.startActivity(Intent(Intent.ACTION_DIAL).setData(uri))
            true
        }.getOrDefault(false)

        // Show the unavailable dialog only once until its callback resets the flag
        if (!success && !dialDisplayed) {
            val title = activity.getString(R.string.sp_function_unavailable_title)
            val message = activity.getString(R.string.sp_function_unavailable_message)
            val negativeLabel = activity.getString(R.string.sp_label_ok)
            DialogHelper.showDialog(activity, title, message, null, negativeLabel, dialDismissListener, d.a)
            dialDisplayed = true
        }
    }

    /**
     * Open the SMS app for the given address
     *
     * @param incomingActivity
     * Current context of application
     * @param url
     * Address appended to the smsto: scheme
     */
    @JvmStatic
    @Synchronized
    fun openSms(incomingActivity: Activity, url: String) {
        val success: Boolean = runCatching {
            // The address is appended as is, without encoding.
            val uri = Uri.parse("smsto:$url")
            incomingActivity.startActivity(Intent(Intent.ACTION_SENDTO).setData(uri))
            true
        }.getOrDefault(false)

        // Show the unavailable dialog only once until its callback resets the flag
        if (!success && !smsDisplayed) {
            val title = incomingActivity.getString(R.string.sp_function_unavailable_title)
            val message = incomingActivity.getString(R.string.sp_function_unavailable_message)
            val negativeLabel = incomingActivity.getString(R.string.sp_label_ok)
            DialogHelper.showDialog(incomingActivity, title, message, null, negativeLabel, smsDismissListener, DialogHandlers.MessageFormatter.INSTANCE)
            smsDisplayed = true
        }
    }
}

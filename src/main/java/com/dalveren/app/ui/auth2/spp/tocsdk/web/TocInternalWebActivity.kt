/*
 * Hosts the in-app web page for adding a phone number in a JavaScript-enabled WebView. A WebBridge
 * of orientation, navigation, add-phone-result and BI tracking bridges is wired into it. The
 * bridge is built lazily on first use, which is attachWebView in onCreate. Lifecycle, back,
 * activity-result and permission callbacks are all forwarded to the bridge. onCreate starts the
 * binding_phone_number flow that PhoneBindResultHandler finishes, and onDestroy clears the user
 * info cached in SppAuthManager.
 */
package com.dalveren.app.ui.auth2.spp.tocsdk.web

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.addon.bitracker.bridge.web.TrackBiEventBridge
import com.dalveren.addon.bitracker.impl.BiTrackerImpl
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.listeners.ViewEventTracker
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.network.useragent.UserAgentBuilder
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge.AddPhoneResultBridge
import com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge.NavigateBridge
import com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge.OrientationBridge
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.web.sdk.bridge.internal.WebBridge

open class TocInternalWebActivity : AppCompatActivity() {
    lateinit var webView: WebView
    /**
     * Resolved on first use through appComponent with !!, so it throws if the component is not yet
     * set.
     */
    val mService by lazy {
        ShopeeApplication.getInstance().appComponent!!.networkEventBus()
    }
    /**
     * Default null and -1 mean no pending login result. PhoneBindResultHandler checks both before
     * it continues login.
     */
    var response: ResponseCommon? = null
    var resultCode: Int = -1
    val bridge by lazy {
        val builder = WebBridge.Builder()
        builder.addBridge(OrientationBridge(this))
        builder.addBridge(NavigateBridge(this, ShopeeApplication.getInstance().appComponent!!.navigator()))
        // The handler reads response, resultCode and mService from this activity when the page
        // reports its result.
        builder.addBridge(AddPhoneResultBridge(this, PhoneBindResultHandler(this)))
        builder.addBridge(
            TrackBiEventBridge(
                this,
                BiTrackerImpl()
            )
        )
        WebBridge(builder)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bridge.handleActivityResult(this, requestCode, resultCode, data)
    }

    final override fun onBackPressed() {
        // The bridge gets the first chance to consume back. The activity closes normally only when
        // the bridge declines.
        if (!bridge.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flow is started before anything else so it is already open when the page reports a
        // result.
        FlowTracker.startFlow("binding_phone_number", null)
        super.onCreate(savedInstanceState)
        val contentView = layoutInflater.inflate(R.layout.spp_activity_toc_internal_web, null)
        setContentView(contentView)
        webView = contentView.findViewById(R.id.webView)

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Extends the WebView's default agent string rather than replacing it.
        webSettings.userAgentString =
            UserAgentBuilder.buildUserAgent(webSettings.userAgentString)
        // With a WebViewClient set, the page's link navigation stays inside this WebView.
        webView.webViewClient = WebViewClient()

        bridge.attachWebView(webView)
        // If the usage-collection logging throws, the catch still loads the same page, so the page
        // is loaded in either case.
        try {
            // record the loaded URL when WebView usage collection is enabled
            val collectEnabled = androidx.fragment.a_2.c
            if (collectEnabled) {
                AppLogger.log("WebViewUsedCollect loadUrl webCollectToggle == $collectEnabled")
                val usedUrl = webView.javaClass.simpleName +
                    " \$ https://marketplace.example/user/account/phone?is_from_app=true&user_client_id=1&user_webview_init=true"
                AppLogger.log("WebViewUsedCollect loadUrl  url == $usedUrl")
                // The counted key combines the WebView class name and the URL.
                ViewEventTracker.countEvent(usedUrl)
            }
            webView.loadUrl("https://marketplace.example/user/account/phone?is_from_app=true&user_client_id=1&user_webview_init=true")
        } catch (e: Exception) {
            webView.loadUrl("https://marketplace.example/user/account/phone?is_from_app=true&user_client_id=1&user_webview_init=true")
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The bridge is released first. Then the user info cached for the add-phone flow is
        // cleared under the manager's lock, whether binding succeeded or not.
        bridge.release()
        val authManager = SppAuthManager.getInstance()
        synchronized(authManager) {
            authManager.userInfo = null
        }
    }

    final override fun onPause() {
        super.onPause()
        bridge.onPause()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bridge.handlePermissionsResult(this, requestCode, permissions, grantResults)
    }

    final override fun onResume() {
        super.onResume()
        bridge.onResume()
    }
}

package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.web.sdk.bridge.internal.WebBridge

/**
 * The web captcha as a popup page. The navigator's data (PUSH_DATA_KEY) gives the captcha page's
 * "url", "IS_USE_EVENT_BUS" and "sourcePageType". The page closes itself through its
 * "popWebView" call, which CaptchaPopupBridgeHandler handles: with the event bus it stores the
 * page's status and signature here and finishes this page, which hands them back to the opener
 * (RESULT_OK for status 3, the solved captcha, else RESULT_CANCELED); without it the handler pops
 * the page with the page's data.
 */
class WebCaptchaPopupActivity : BaseActivity2() {

    /** The page's status: 3 when the captcha was solved; 1 until the page answers. */
    @JvmField
    var resultStatus = 1

    /** The signature of the solved captcha, as the page gave it. */
    @JvmField
    var captchaSignature: String? = null

    lateinit var webView: WebView
    lateinit var bridge: WebBridge

    override fun useCustomContentView(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getStringExtra("PUSH_DATA_KEY")
            ?.let { JsonParser.parseString(it) }
            ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val closeActivity = data.get("IS_USE_EVENT_BUS")?.asBoolean ?: false
        val pageType = data.get("sourcePageType")?.asString ?: ""
        webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        val eventBus = ShopeeApplication.getInstance().appComponent!!.networkEventBus()
        bridge = WebBridge(WebBridge.Builder().addBridge(CaptchaPopupBridgeHandler(this, eventBus, closeActivity, pageType)))
        bridge.attachWebView(webView)
        data.get("url")?.asString?.let { webView.loadUrl(it) }
    }

    override fun finish() {
        val solved = resultStatus == 3
        val result = Intent()
        result.putExtra("status", resultStatus)
        result.putExtra("captchaSignature", captchaSignature ?: "")
        setResult(if (solved) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
        super.finish()
    }

    override fun onDestroy() {
        if (::bridge.isInitialized) {
            bridge.release()
        }
        super.onDestroy()
    }
}

package com.dalveren.app.ui.auth2.captcha

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.dalveren.app.dynamic.wrapper.WrapperRunnable
import com.dalveren.app.ui.base.BaseActivity2

/**
 * A web page shown as a popup over the page that opened it: the "url" extra loads in a web view
 * inside contentView, with a progress bar over it until the page has loaded.
 */
class SppWebPopupActivity : BaseActivity2() {

    /** The views of the popup. */
    class Binding(
        @JvmField val root: FrameLayout,
        @JvmField val contentView: FrameLayout,
        @JvmField val webView: WebView,
        @JvmField val progressBar: ProgressBar,
    )

    lateinit var binding: Binding

    override fun useCustomContentView(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        val root = FrameLayout(this)
        val contentView = FrameLayout(this)
        val webView = WebView(this)
        val progressBar = ProgressBar(this)
        contentView.addView(webView, FrameLayout.LayoutParams(match, match))
        root.addView(contentView, FrameLayout.LayoutParams(match, match))
        root.addView(progressBar, FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER))
        binding = Binding(root, contentView, webView, progressBar)
        setContentView(root)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // The bar goes once the page has drawn, on the next pass of the message queue.
                view.post(WrapperRunnable(this@SppWebPopupActivity, 3))
            }
        }
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}

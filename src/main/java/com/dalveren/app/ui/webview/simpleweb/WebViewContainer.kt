package com.dalveren.app.ui.webview.simpleweb

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dalveren.app.data.viewmodel.WebPageModel

/**
 * The content of [SimpleWebActivity]: a frame holding the web view that shows [webPageModel].
 * It is built in code, so its owner calls onFinishInflate to create the web view.
 */
class WebViewContainer(context: Context) : FrameLayout(context) {
    lateinit var webView: WebView
    lateinit var webPageModel: WebPageModel

    public override fun onFinishInflate() {
        super.onFinishInflate()
        webView = WebView(context)
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Keeps the links the page follows inside this web view. */
    inner class WebViewClientImpl : WebViewClient()

    /** Opens the activity's file picker for the page's file inputs. */
    inner class WebChromeClientImpl : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            val activity = context as? SimpleWebActivity ?: return false
            return activity.filePickerHelper.delegate.pick(activity, filePathCallback, fileChooserParams)
        }
    }
}

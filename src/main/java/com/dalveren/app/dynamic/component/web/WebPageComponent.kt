package com.dalveren.app.dynamic.component.web

import android.net.Uri
import android.view.View
import com.beeasy.renreren.R
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.app.apm.utils.JsonUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.ui.webview.WebPageView_
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.render.base.ViewNode

/**
 * Creates a [WebTemplateView] holding a [WebPageView_] that loads [src]
 * with the given params appended as query parameters.
 */
class WebPageComponent(context: DUContext) : ViewNode<View>(context) {

    companion object {
        // Height the node takes once its declared height is handed to the web view
        private const val WEBVIEW_WRAP_SIZE = -2
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return WebPageComponent(context)
        }
    }

    private var src: String = ""
    private var animated = false
    private var params: JsonObject? = null
    private var selectedIndex = 0
    private var loadedUrl: String = ""

    override fun onParseLayoutAttr(layout: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(layout, viewInfo)
        src = this.evaluateStringOrDefault(layout["src"], viewInfo, defaultValue = "")
        if (src.isBlank()) {
            this.visibility = View.GONE
        }
        animated = this.evaluateBoolean(layout["animated"], viewInfo)
        params = this.evaluateJson(layout["params"], viewInfo)?.deepCopy()
        // Each param value is replaced in place by its evaluated string for this viewInfo, before
        // any url is built from it.
        params?.let { m ->
            m.keySet().forEach { p ->
                m.addProperty(p, this.evaluateString(m.get(p), viewInfo))
            }
        }
        // the declared height goes to the web view, the node itself wraps it
        selectedIndex = if (this.height >= 0) height else 0
        // The declared height is moved into selectedIndex, and negative heights become 0. For
        // example, a height of 300 gives webViewHeight 300, and the node itself is set to
        // WEBVIEW_WRAP_SIZE.
        this.height = WEBVIEW_WRAP_SIZE
    }

    override fun createView(): View {
        return WebTemplateView(context.androidContext, context)
    }

    override fun onAttributesBind(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        if (src.isBlank()) {
            return
        }
        super.onAttributesBind(attributes, viewInfo)
        // Without a bound view, loadedUrl stays unchanged, so a later bind still loads the page.
        val webView = this.view as WebTemplateView? ?: return

        // concatenate url with query params
        var url = src
        // Keys are appended in keySet order, with values URI-encoded from what JsonUtils.getString
        // returns. For example, src "page" with {a:1,b:2} gives "page?a=1&b=2", and src "page?c=3"
        // gives "page?c=3&a=1&b=2".
        params?.let { m ->
            m.keySet().forEach { p ->
                url = if (url.contains("?")) {
                    "$url&$p=${Uri.encode(JsonUtils.getString(m, p))}"
                } else {
                    "$url?$p=${Uri.encode(JsonUtils.getString(m, p))}"
                }
            }
        }

        // set WebPageView_ height, applied at once unless animated
        webView.contentHeight = selectedIndex
        ShopeeApplication.getInstance().appComponent!!.featureToggleManager()
        // When animated, the height is only stored here. It takes effect when applyContentHeight
        // is called later, for example by WebViewDestroyMatcher.
        if (!animated) {
            webView.applyContentHeight()
        }

        // only load when the final url changed
        if (loadedUrl != url) {
            // A rebind that yields the same url skips reloading the page.
            loadedUrl = url
            val pageUrl = loadedUrl
            val model = WebPageModel(pageUrl)
            // R.id.duWebView must resolve to a WebPageView_. Unlike the page show and hide
            // dispatchers, this cast does not tolerate null.
            val pageView = webView.findCachedView(R.id.duWebView) as WebPageView_
            pageView.load(model)
        }
    }
}

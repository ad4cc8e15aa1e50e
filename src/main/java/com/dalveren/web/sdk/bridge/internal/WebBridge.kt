package com.dalveren.web.sdk.bridge.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * Joins a web page to its bridge handlers. The page posts each call as BridgeMessage JSON through
 * the JavaScript interface named [JS_INTERFACE]; the handler registered under the message's
 * handlerName gets the data parsed into its request class and answers through BridgeCallback.
 */
class WebBridge(builder: Builder) {

    class Builder {
        val handlers = ArrayList<BridgeHandler<*, *>>()

        fun addBridge(handler: BridgeHandler<*, *>): Builder {
            handlers.add(handler)
            return this
        }

        fun addProvider(provider: BridgeModuleProvider): Builder {
            handlers.addAll(provider.modules)
            return this
        }
    }

    /** A later handler under the same name replaces an earlier one. */
    private val handlers: Map<String, BridgeHandler<*, *>> =
        builder.handlers.associateBy { it.moduleName }
    private val callback = BridgeCallback()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var webView: WebView? = null

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    fun attachWebView(webView: WebView) {
        this.webView = webView
        for (handler in handlers.values) {
            handler.onAttachView(webView, callback)
        }
        webView.addJavascriptInterface(PageReceiver(), JS_INTERFACE)
    }

    /**
     * Runs one call of the page on the calling thread. Returns false when the JSON is not a
     * message or no handler has its name; a call that fails to parse reaches its handler with a
     * null request.
     */
    fun dispatch(json: String?): Boolean {
        val message = try {
            BridgeJson.serializer.fromJson(json, BridgeMessage::class.java)
        } catch (e: Exception) {
            null
        } ?: return false
        @Suppress("UNCHECKED_CAST")
        val handler = handlers[message.handlerName] as BridgeHandler<Any?, *>? ?: return false
        callback.logRequest(message)
        handler.onBridgeCalled(message.callbackId, parseRequest(message.data, handler.requestClass))
        return true
    }

    private fun parseRequest(data: Any?, requestClass: Class<*>?): Any? {
        if (data == null || requestClass == null || requestClass == Void::class.java) return null
        return try {
            // Pages send the data either as an object or as its JSON text.
            val tree: JsonElement = if (data is String) JsonParser.parseString(data)
            else BridgeJson.serializer.toJsonTree(data)
            BridgeJson.serializer.fromJson(tree, requestClass)
        } catch (e: Exception) {
            null
        }
    }

    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        for (handler in handlers.values) {
            handler.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    /** Back goes through the page's history first; true when the page went back. */
    fun handleBackPressed(): Boolean {
        val view = webView ?: return false
        if (view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    /** Hands the result to the handlers that asked for permissions themselves. */
    fun handlePermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        for (handler in handlers.values) {
            if (handler is ActivityCompat.OnRequestPermissionsResultCallback) {
                handler.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    fun onResume() {
        for (handler in handlers.values) {
            handler.onShowView()
        }
    }

    fun onPause() {
        for (handler in handlers.values) {
            handler.onHideView()
        }
    }

    fun release() {
        webView?.removeJavascriptInterface(JS_INTERFACE)
        webView = null
        for (handler in handlers.values) {
            handler.onDestroy()
        }
    }

    /** The page calls in on a WebView thread; the handlers run on the main thread. */
    private inner class PageReceiver {
        @JavascriptInterface
        fun postMessage(json: String?) {
            mainHandler.post { dispatch(json) }
        }
    }

    companion object {
        const val JS_INTERFACE = "WebViewJavascriptBridgeNative"
    }
}

package com.dalveren.app.web2

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.webkit.WebView
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.web.bridge.BridgeManager
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The web page activity of the newer web container. It shows the "url" extra in a web view whose
 * bridge (bridgeRegistry) takes the handler packages that plugins add, shows the navbar the page
 * asks for through its page container, and hands the page config the page sends to its parts
 * through the config holder (runnable).
 */
open class Web2Activity : BaseActivity() {

    /** The page's bridge; handlers added once the web view is attached are attached at once. */
    @JvmField
    var bridgeRegistry: BridgeManager? = null

    /** The page config state; null until the page is built. */
    @JvmField
    var runnable: PageConfigHolder? = null

    @JvmField
    var webView: WebView? = null

    override fun initPage(saveInstance: Bundle?) {
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        val registry = BridgeManager(BridgeManager.BridgeManagerBuilder())
        registry.attachedView = WeakReference(view)
        bridgeRegistry = registry
        webView = view
        val holder = PageConfigHolder()
        holder.mMessageHub.subscribe { applyPageConfig(it) }
        runnable = holder
        setPageContent(view)
        intent.getStringExtra("url")?.let { view.loadUrl(it) }
    }

    /** enableRotation 1 lets the user turn the screen; any other value keeps the page portrait. */
    fun applyPageConfig(config: ConfigurePageRequest.ConfigMessage) {
        requestedOrientation = if (config.enableRotation == 1) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /** The last config the page sent, and the hub that hands each new one to the page's parts. */
    class PageConfigHolder {
        @JvmField
        var config: ConfigurePageRequest.ConfigMessage? = null

        @JvmField
        val mMessageHub = MessageHub()
    }

    /** Hands each published config to every subscriber, in the order they subscribed. */
    class MessageHub {
        private val subscribers = CopyOnWriteArrayList<(ConfigurePageRequest.ConfigMessage) -> Unit>()

        fun subscribe(subscriber: (ConfigurePageRequest.ConfigMessage) -> Unit) {
            subscribers.add(subscriber)
        }

        fun publish(config: ConfigurePageRequest.ConfigMessage) {
            for (subscriber in subscribers) {
                subscriber(config)
            }
        }
    }
}

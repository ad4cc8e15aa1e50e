/*
 * Hosts a single WebView page. initPage builds a WebViewContainer in code, configures its settings
 * and user agent, loads the url and installs it as the page content, then sets up query tracking.
 * initPage reads the url and hideShopeePayAgent fields, so they must be set before it runs; the
 * action bar reads title later. injectComponent creates the component that getComponent returns.
 * Page tracking reports the url, or the class name when there is none, and a back press may first
 * run an extra logout step.
 */
package com.dalveren.app.ui.webview.simpleweb

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.a_2
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.addon.filepicker.FilePickerHelper
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.listeners.ViewEventTracker
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.autotrack.QueryTrackInfo
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.webview.SimpleWebComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.autotracker.interfaces.AutoTrackable
import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingHost
import com.dalveren.luban.common.utils.page.PageTrackingInfo

/**
 * The activity for opening a webpage.
 */
open class SimpleWebActivity : BaseActivity(), ComponentProvider, PageTrackingHost, AutoTrackable {
    /**
     * The url of the page.
     */
    @JvmField
    var url: String? = null

    /**
     * The title to show on the action bar.
     */
    @JvmField
    var title: String? = null

    /**
     * If false, " ShopeePay" is appended to the user agent of the webview.
     */
    var hideShopeePayAgent: Boolean = false

    /**
     * The webview container of the page.
     */
    lateinit var webViewContainer: WebViewContainer

    /**
     * Returns the raw field, which may be null; page tracking substitutes defaultUrl in that case.
     */
    override fun getPageUrl() = url

    /** The id the page is tracked under while it has no url: the screen's own name. */
    val defaultUrl: String
        get() = javaClass.simpleName

    /**
     * If true, the e2e source is set to web right before back is handled.
     */
    var reportE2eOnBack = false

    @JvmField
    var pageName: String? = null
    lateinit var filePickerHelper: FilePickerHelper
    var webPresenter: SimpleWebComponent? = null
    /**
     * Keeps the component in webPresenter, so getComponent returns the same instance that
     * performed the injection.
     */
    override fun injectComponent(appComponent: AppUserComponent) {
        val activityModule = ActivityModule(this)
        val simpleWebComponent = SimpleWebComponent(activityModule, appComponent)
        webPresenter = simpleWebComponent
        simpleWebComponent.inject(this)
    }

    override fun getComponent() = webPresenter

    override fun initPage(bundle: Bundle?) {
        WebViewContainer(this).also {
            // Called by hand because the container is constructed in code, and the framework calls
            // onFinishInflate only after inflating a view from a layout.
            it.onFinishInflate()
            webViewContainer = it
            val model = WebPageModel(url)
            val hide = hideShopeePayAgent
            it.webPageModel = model
            val s = it.webView.settings
            val satakVersion = 52808
            // The agent is the WebView's default agent, then the extra suffix unless
            // hideShopeePayAgent is set, then " locale=" with the store's locale and " version="
            // with the fixed number above. The !! throws if the app component is not ready.
            val agent =
                s.userAgentString + (if (hide) "" else " ShopeePay") + " locale=" + ShopeeApplication.getInstance().appComponent!!.localStore().locale + " version=" + satakVersion
            s.userAgentString = agent
            s.javaScriptEnabled = true
            s.loadWithOverviewMode = false
            s.useWideViewPort = false
            s.setSupportMultipleWindows(true) // allow multiple windows
            s.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            it.webView.webViewClient = it.WebViewClientImpl()
            it.webView.webChromeClient = it.WebChromeClientImpl()
            // Remote debugging of web contents is switched on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            s.domStorageEnabled = true
            s.allowFileAccess = true
            it.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            val webView = it.webView
            val url = it.webPageModel.url
            try {
                // When this check holds, the page key (webview class name plus url) is logged and
                // counted before loading. If anything in the try throws, the catch loads the url
                // again, so a counting failure does not stop the page from loading.
                if (a_2.c) {
                    AppLogger.log("WebViewUsedCollect loadUrl webCollectToggle == " + a_2.c)
                    val keyName = webView.javaClass.simpleName + " $ " + url
                    AppLogger.log("WebViewUsedCollect loadUrl  url == $keyName")
                    ViewEventTracker.countEvent(keyName)
                }
                webView.loadUrl(url)
            } catch (e: Exception) {
                webView.loadUrl(url)
            }
            // Installed only after the settings, the clients and the load call are all in place.
            setPageContent(it)
        }
        // Built from the activity's url field, which getPageUrl returns.
        autoTracker = QueryTrackInfo(getPageUrl())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // filePickerHelper is lateinit and read here, so it must be set before any result arrives,
        // or this line throws.
        filePickerHelper.delegate.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Besides setting the source, this casts the region API to SpaAuthBridge and logs out, all
        // before the default back handling runs.
        if (reportE2eOnBack) {
            FlowTracker.defaultSource = "web"
            (RegionApiHolder.getApi() as SpaAuthBridge).logout()
        }
        super.onBackPressed()
    }

    override fun onSetupActionBar(actionBar: ActionBar.ActionBarConfig) {
        actionBar.apply {
            setStyle(1)
            mode = 0
            setTitle(this@SimpleWebActivity.title)
        }
    }

    val pageTrackingImpl = object : PageTracking {
        override fun getPageTrackingInfo(): PageTrackingInfo {
            // Falls back to the class name, for example "SimpleWebActivity" for this class, when
            // no url was given.
            val currentUrl = url ?: defaultUrl
            return PageTrackingInfo(currentUrl, false)
        }
    }

    override fun getPageTracking(): PageTracking = pageTrackingImpl

    @JvmField
    var autoTracker: QueryTrackInfo? = null

    override fun getTagProvider(): TagProvider? {
        return autoTracker
    }
}

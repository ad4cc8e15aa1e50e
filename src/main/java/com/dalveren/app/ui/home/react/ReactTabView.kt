package com.dalveren.app.ui.home.react

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.react.ReactLaunchCallback
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.tracking.firebase.ReactStartupTracer
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.common.PageRenderer
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingInfo
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.google.gson.JsonObject
import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.ixtefen.reactpush.v0.EventPayload
import com.ixtefen.reactpush.v0.ReactPushManager

/**
 * A home tab that shows one React page (moduleName). The page starts on the tab's first show; a
 * spinner covers the tab until the page reports that it mounted (ReactPageDidMountSubscriber).
 * Jump params given before the mount are kept and handed to the page once it is up.
 */
@SuppressLint("ViewConstructor")
class ReactTabView(
    val activity: BaseActivity,
    val moduleName: String,
    val props: String?,
    injector: Injector,
) : BaseTabCell(activity) {

    /** Fills in the tab's dependencies; the hosting screen's component is one. */
    interface Injector {
        fun injectReactTabView(reactTabView: ReactTabView)
    }

    /** Hands a tab to a task that acts on it later, such as relaunching its page after a captcha. */
    class TabCallback(@JvmField val tabView: ReactTabView)

    /** Told when the page has mounted, with the React tag of the mounted root. */
    fun interface PageShowListener {
        fun onPageShown(reactTag: Int)
    }

    /** Whether one step of the page (first load, refresh) is done. */
    class ReadyState {
        @Volatile
        @JvmField
        var ready = false
    }

    /** Launch marks that are taken once per process, whichever tab holds the home page. */
    class MountTracer {
        @JvmField
        var homePageDidMountEnd = false
    }

    lateinit var reactManager: ReactManager
    @JvmField
    var permissionManager: PermissionManager? = null
    lateinit var instanceManager: ReactInstanceManager
    lateinit var reactConfig: ReactConfig
    lateinit var bundleLoader: ReactPushManager
    lateinit var startupTracer: ReactStartupTracer
    lateinit var pageRenderer: PageRenderer

    val rootView = ReactRootView(activity)

    val pageName: String
        get() = moduleName

    val reactTag: Int
        get() = rootView.rootViewTag

    val isRnHomePage = moduleName.contains(HOME_MODULE, ignoreCase = true)

    val tracer: MountTracer
        get() = launchTracer

    var pageDidMount = false
    var mounted = false
    var isHomeReported = false

    /** Jump params that came before the page mounted. */
    var pendingConfig: JsonObject? = null

    val pageEvent = PageEvent()

    val refreshState = ReadyState()
    val loadState = ReadyState()

    val scrollController = ScrollController()
    val viewController = ViewController()
    val reactContainer = ReactContainer()
    val reactView = ReactPage()

    private val loadingView = ProgressBar(activity)

    var pageShowListener: PageShowListener = PageShowListener { removeView(loadingView) }

    private var tabHidden = true

    private val mountSubscriber = ReactPageDidMountSubscriber(this)

    private val pageTracking = PageTracking { PageTrackingInfo(moduleName, false) }

    init {
        injector.injectReactTabView(this)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        addView(rootView, LayoutParams(match, match))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun isTabHidden(): Boolean = tabHidden

    /** Gives the page new jump params: at once when it is mounted, else once it mounts. */
    fun setJumpParams(params: JsonObject?) {
        if (mounted) {
            pageEvent.config = params
            post(pageEvent)
        } else {
            pendingConfig = params
        }
    }

    /** Makes the React context again; the page is launched anew once it is up. */
    fun reload() {
        mounted = false
        pageDidMount = false
        loadState.ready = false
        refreshState.ready = false
        reactManager.reload { reactView.launch(ReactLaunchCallback()) }
    }

    override fun onTabCreate() {
        reactView.launch(ReactLaunchCallback())
    }

    override fun onTabShow() {
        viewController.onTabShown()
    }

    override fun onTabHide() {
        viewController.onTabHidden()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mountSubscriber.register()
    }

    override fun onDetachedFromWindow() {
        mountSubscriber.unregister()
        super.onDetachedFromWindow()
    }

    private fun properties(jumpParams: JsonObject?): Bundle = Bundle().apply {
        props?.let { putString("props", it) }
        jumpParams?.let { putString("jumpParams", it.toString()) }
    }

    /** Hands the page new params by re-rendering its root with them. */
    inner class PageEvent : Runnable {
        @JvmField
        var config: JsonObject? = null

        override fun run() {
            rootView.appProperties = properties(config)
        }
    }

    /** The React page itself. */
    inner class ReactPage {
        /** Starts the page (again, if it ran before); the callback hears the start and the outcome. */
        fun launch(callback: EventPayload) {
            callback.onStart()
            try {
                if (isRnHomePage) {
                    startupTracer.startBundleTrace()
                }
                if (rootView.reactInstanceManager != null) {
                    rootView.unmountReactApplication()
                }
                rootView.startReactApplication(instanceManager, moduleName, properties(pendingConfig))
                callback.onFinish(true)
            } catch (e: Exception) {
                callback.onError(e)
            }
        }
    }

    /** Whether the page may scroll the tab; the page takes scrolling over once it has mounted. */
    inner class ScrollController {
        var isScrollEnabled = true
            private set

        fun setScrollEnabled(enabled: Boolean) {
            isScrollEnabled = enabled
        }
    }

    /** Visibility of the tab, as the performance monitor sees it. */
    inner class ViewController {
        fun onTabShown() {
            tabHidden = false
            LuBanMgr.onTabShow2(this@ReactTabView, pageTracking)
        }

        fun onTabHidden() {
            tabHidden = true
            LuBanMgr.onTabHide2(this@ReactTabView, pageTracking)
        }
    }

    /** The tab's side of the host screen's life cycle. */
    inner class ReactContainer {
        fun onHostStart() {
            instanceManager.onHostResume(activity)
        }
    }

    companion object {
        const val HOME_MODULE = "@shopee-rn/spp-entrance/HOME"

        private val launchTracer = MountTracer()
    }
}

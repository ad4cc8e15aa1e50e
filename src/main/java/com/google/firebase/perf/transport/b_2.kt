/*
 * Groups seven unrelated jobs behind one Runnable. The kind field picks the branch, and target is
 * cast to the type that branch needs, so a mismatched target throws ClassCastException when run()
 * is called. Kinds 6 and above, and negative kinds, fall to the last branch, which expects a Map.
 * The branches share no state with each other.
 */
package com.google.firebase.perf.transport

import com.google.gson.JsonObject
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.activity.DynamicBaseActivity
import com.dalveren.app.dynamic.activity.DynamicPageCallback
import com.dalveren.app.dynamic.activity.viewmodel.RefreshCallback
import com.dalveren.app.ui.auth2.login.spp.SppLoginActivity
import com.dalveren.app.ui.webview.BridgeWebView
import com.dalveren.ccms.CcmsManager
import com.dalveren.luban.trackerinternal.base.eventHandler.EventDispatcher3
import com.dalveren.luban.trackerinternal.base.eventHandler.sender.EventSender
import com.dalveren.luban.trackerinternal.base.eventHandler.sender.EventSendingProvider
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.shopeetracker.mmp.MMPUtil
import com.ixbevo.network.gateway.api.GatewayCallback
import android.view.View

/**
 * Runs the task picked by kind on target.
 */
class b_2(val target: Any, val kind: Int) : Runnable {
override fun run() {
    when (kind) {
        0 -> TransportManager.d(target as TransportManager)
        1 -> (target as DynamicBaseActivity).run activity@{
            getViewModel().run {
                // The callback is built before the ready check, so it is created even on runs that
                // skip the request.
                val callback = DynamicPageCallback(this@activity)
                // ready marks a page-data request in flight; its callbacks clear it.
                if (ready) {
                    SdkUtil.logDebugService(
                            "DynamicBaseActivity",
                            "[refreshPageData] isRequestingPageData = true, return."
                    )
                } else {
                    // ready is set before the request goes out, so a second run while the request
                    // is pending logs and returns instead of sending a duplicate.
                    ready = true
                    // the third and fifth parameters keep their defaults; the biz data is the key
                    // of the page data shown last
                    @Suppress("UNCHECKED_CAST")
                    DynamicPageManager.requestPageModule(
                            accessKey,
                            RefreshCallback(this, callback as GatewayCallback<String>) as GatewayCallback<JsonObject>,
                            bizData = viewState?.key
                    )
                }
            }
        }
        2 -> (target as SppLoginActivity).also {
            SdkUtil.logInfoPrefixed(it.logTag, "switchToWelcomeView")
            // The content view is stored in loginView3 even when it is null; setupContentView runs
            // only for a non-null view.
            val welcomeView = it.contentView
            it.loginView3 = welcomeView
            if (welcomeView != null) it.setupContentView(welcomeView)
        }
        3 -> (target as BridgeWebView.WebViewControllerViews).also {
            // Resets and shows the error view and hides the loading view before reload is called.
            with(it.views) {
                errorView.reset()
                errorView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
                reload()
            }
        }
        // When syncCore is null, this branch does nothing.
        4 -> (target as CcmsManager).syncCore?.setActive(true)
        // strategy() must be non-null here: the !! throws NullPointerException, and flushAll is
        // then never reached.
        5 -> (target as EventSender).also {
            (it as EventSendingProvider).strategy()!!.flush()
            EventDispatcher3.flushAll()
        }
        else -> MMPUtil.handleDDL(target as Map<*, *>)
    }
}
}

/*
 * Shows a web page in a tab cell by inflating, once, a layout that holds a WebPageView_ and
 * loading pageUrl into it, or by adding an error view if that throws. Inflation comes from a 1000
 * ms post queued at construction or from onShow, whichever runs first, and the inflated flag turns
 * the later call into a no-op. Show and hide reach the page view's presenter once inflated. Both
 * are reported to LuBanMgr with a tracking object built from pageUrl, and the tag provider exists
 * only after inflation.
 */
package com.dalveren.app.ui.home.web

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.beeasy.renreren.R
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.tracking.autotrack.UrlQueryTrackInfo
import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.dalveren.app.ui.home.error.ErrorTabViewImpl
import com.dalveren.app.ui.webview.WebPageView_
import com.dalveren.autotracker.interfaces.AutoTrackable
import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingHost
import com.dalveren.luban.common.utils.page.PageTrackingInfo

class WebTabView(
    context: Context,
    private val pageTag: String,
    private val pageUrl: String,
) : BaseTabCell(context), AutoTrackable, PageTrackingHost {

    companion object {
        const val INITIAL_COUNT = 0
    }

    private var tracker: UrlQueryTrackInfo? = null

    private val viewCache = LinkedHashMap<Int, View>()

    private val maxAttempts = 30

    private var attemptCount = INITIAL_COUNT

    private var inflated = false

    private val pageTracking = object : PageTracking {
        override fun getPageTrackingInfo(): PageTrackingInfo {
            return PageTrackingInfo(pageUrl, false)
        }
    }

    override fun getPageTracking(): PageTracking = pageTracking

    init {
        scheduleInflate()
    }

    override fun onHide() {
        if (inflated) {
            val webPageView = findCachedView(R.id.webPageView) as WebPageView_?
            webPageView?.presenter?.onPageHide()
        }

        LuBanMgr.onTabHide2(this, pageTracking)
    }

    override fun onShow() {
        inflateView()

        // After a failed inflation no view has this id, so the lookup gives null and the presenter
        // call is skipped.
        if (inflated) {
            val webPageView = findCachedView(R.id.webPageView) as WebPageView_?
            webPageView?.presenter?.onPageShow()
        }

        (context as Activity).run {
            LuBanMgr.onTabShow2(this@WebTabView, pageTracking)
        }
    }

    private fun inflateView() {
        if (inflated) return
        // This is set before the try so that a failed inflation is not retried, and the error view
        // then counts as the inflated state.
        inflated = true
        try {
            inflate(context, R.layout.sp_web_tab_view, this)
            (findCachedView(R.id.webPageView) as WebPageView_)?.setTag(R.id.home_web_tag, pageTag)
            (findCachedView(R.id.webPageView) as WebPageView_)?.load(WebPageModel(pageUrl))
        } catch (e: Exception) {
            val errorView = ErrorTabViewImpl.build(context).apply {
                setTag(R.id.home_web_tag, pageTag)
            }
            addView(
                errorView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        tracker = UrlQueryTrackInfo(pageUrl)
    }

    private fun scheduleInflate() {
        if (!inflated) {
            // Since this is called only from init, attemptCount is 0 here, so the delayed branch
            // runs and the count becomes 1.
            if (attemptCount >= maxAttempts) {
                inflateView()
            } else {
                postDelayed({
                    inflateView()
                }, 1000)
            }
            attemptCount++
        }
    }

    private fun findCachedView(id: Int): View? {
        // A null lookup returns early from getOrPut, so misses are never stored and are looked up
        // again on the next call.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    override fun getTagProvider(): TagProvider? {
        return tracker
    }
}

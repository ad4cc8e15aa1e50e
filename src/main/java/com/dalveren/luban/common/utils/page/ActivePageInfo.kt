package com.dalveren.luban.common.utils.page

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Page tracker that follows the page last attached, recorded or bound: that page is the current
 * one and the page before it the from-page (getPageUrl).
 */
object ActivePageInfo : PageTracker, PageInitializer {

    @Volatile
    private var currentPage: String = "Application"

    @Volatile
    private var fromPage: String = ""

    @Volatile
    private var previousPageName: String = ""

    @Volatile
    private var pageIndex: Int = 0

    @Volatile
    private var currentActivity: WeakReference<Activity>? = null

    /** Page name and transparency of each bound activity. */
    private val boundPages = WeakHashMap<Activity, PageTrackingInfo>()

    val instance: PageTracker get() = this

    init {
        PageTrackingDispatcher.addListener(this)
    }

    @Synchronized
    private fun moveTo(newPageId: String, index: Int) {
        if (newPageId != currentPage) {
            previousPageName = currentPage
            fromPage = currentPage
            currentPage = newPageId
        }
        pageIndex = index
    }

    @Synchronized
    override fun attach(context: Context, pageTracking: PageTracking) {
        val info = pageTracking.pageTrackingInfo
        if (context is Activity) {
            boundPages[context] = info
            currentActivity = WeakReference(context)
        }
        moveTo(info.pageId, if (context is Activity) context.hashCode() else pageIndex)
    }

    override fun recordPage(pageName: String, index: Int, isToBackground: Boolean) {
        // A page going to the background is not the active one.
        if (!isToBackground) moveTo(pageName, index)
    }

    @Synchronized
    override fun bindPage(pageName: String, activity: Activity) {
        boundPages[activity] = PageTrackingInfo(pageName, false)
        currentActivity = WeakReference(activity)
        moveTo(pageName, activity.hashCode())
    }

    override fun getPageId(): String = currentPage

    override fun getPageName(): String = currentPage

    override fun getPageUrl(): String = fromPage

    override fun getPageIndex(): Int = pageIndex

    override fun getPageType(): String = currentPage

    override fun getPreviousPageName(): String = previousPageName

    override fun getPageTag(activity: Activity?): String {
        if (activity is PageTrackingHost) {
            return activity.pageTracking.pageTrackingInfo.pageId
        }
        if (activity == null) return ""
        return synchronized(this) { boundPages[activity]?.pageId } ?: activity.javaClass.simpleName
    }

    /** Whether the activity is transparent; null when it was never bound. */
    @Synchronized
    override fun isActivityTracked(activity: Activity): Boolean? = boundPages[activity]?.isTransparent

    override fun getPageNames(): Pair<String, String> = Pair(fromPage, currentPage)

    override fun isPageVisible(activity: Activity): Boolean = currentActivity?.get() === activity

    override fun getActivityRef(): WeakReference<Activity>? = currentActivity

    override fun getReferrer(): String? = fromPage.ifEmpty { null }
}

/*
 * Keeps an ordered stack of activity entries and three page ids, and answers PageTracker queries
 * from them. Entries are appended by PageLifecycleCallback on create, or name-only by
 * pushActivity, and the last element is the top. updatePageIds derives fromPageId, prevPageId and
 * currentPageId from the top two entries, letting JumpingPageSource replace the from-page. attach
 * sets the ids from a page's tracking info instead, and both paths fire a PAGE_ID event. Stack
 * access locks the PageUtils object, either through @Synchronized or through callers' synchronized
 * blocks.
 */
package com.dalveren.luban.common.utils.page

import android.app.Activity
import android.content.Context
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat
import com.dalveren.luban.common.model.AppStateType
import com.dalveren.luban.common.observer.TypeEventHub
import java.lang.ref.WeakReference

object PageUtils : PageTracker, PageInitializer {

    /**
     * name stays empty until updateActivityName fills it, and activity is null for entries built
     * from a name alone.
     */
    data class ActivityLifeCycleData(
        val activity: WeakReference<Activity>?,
        var name: String = "",
        var isTransparentActivity: Boolean = false
    ) {
        constructor(name: String) : this(null, name)
    }

    /**
     * Ordered oldest first, with the current top as the last element.
     */
    @JvmField
    val activityStack = ArrayList<ActivityLifeCycleData>()
    /**
     * Start as "Application" so the ids are non-empty before any activity is tracked.
     */
    @Volatile var fromPageId = "Application"
    @Volatile var prevPageId = ""
    @Volatile var currentPageId = "Application"

    val instance: PageTracker get() = this

    init {
        // Runs on first access to the object, registering it with the dispatcher.
        PageTrackingDispatcher.addListener(this)
    }

    @Synchronized
    fun findLifeCycleData(activity: Activity): ActivityLifeCycleData? {
        for (it in activityStack) {
            // An entry whose reference is null or cleared yields null and never matches.
            if (it.activity?.get() == activity) {
                return it
            }
        }
        return null
    }

    /*
     if we have a activity stack like below
     activity_main
     activity_home
     activity_cart
     the pageIndex is the hash code of activity_cart
     */
    override fun getPageIndex(): Int {
        // Returns 0 when the top entry has no live activity.
        return getTopLifeCycleData().activity?.get()?.hashCode() ?: 0
    }

    @Synchronized
    fun getTopLifeCycleData(): ActivityLifeCycleData {
        // The stack must be non-empty, since an empty list throws IndexOutOfBoundsException here.
        return activityStack[activityStack.size - 1]
    }

    override fun getPageId(): String {
        // currentPageId is always assigned the same value as prevPageId, so this matches
        // getPageName.
        return currentPageId
    }

    override fun recordPage(newPageId: String, pageIndex: Int, isNewPage: Boolean) {}

    override fun bindPage(newPageId: String, activity: Activity) {}

    override fun getPageUrl(): String {
        return fromPageId
    }

    override fun getPageNames(): Pair<String, String>? {
        return null
    }

    /**
     * return the name of current page, use for page track
     */
    override fun getPageName(): String {
        return prevPageId
    }

    @Synchronized
    override fun getPageType(): String {
        return try {
            val pageType = StringBuilder()
            // Walks the stack from the newest entry. An entry named Cart with hash 255 adds
            // "\nCart_ff", and a cleared reference gives "_0".
            for (i in activityStack.size - 1 downTo 0) {
                val lifeCircleData = activityStack[i]
                pageType.append("\n")
                pageType.append(lifeCircleData.name)
                pageType.append("_")
                pageType.append(Integer.toHexString(lifeCircleData.activity?.get()?.hashCode() ?: 0))
            }
            pageType.toString()
        } catch (t: Throwable) {
            ""
        }
    }

    override fun getReferrer(): String? {
        return null
    }

    @Synchronized
    override fun getPreviousPageName(): String {
        // Any Throwable during the walk yields an empty string.
        return try {
            val name = StringBuilder()
            for (i in activityStack.size - 1 downTo 0) {
                // The destructuring takes only the name component.
                val (_, name1) = activityStack[i]
                name.append("\n")
                    .append(name1)
            }
            name.toString()
        } catch (t: Throwable) {
            ""
        }
    }

    override fun getActivityRef(): WeakReference<Activity>? {
        return getTopLifeCycleData().activity
    }

    override fun isActivityTracked(activity: Activity): Boolean? {
        // Returns null when the activity has no entry on the stack.
        return findLifeCycleData(activity)?.isTransparentActivity
    }

    override fun isPageVisible(activity: Activity): Boolean {
        return false
    }

    override fun getPageTag(activity: Activity?): String {
        if (activity is PageTrackingHost) {
            val pageTracking = activity.pageTracking
            return pageTracking.pageTrackingInfo.pageId
        }
        // Returns an empty string when activity is null.
        return activity?.javaClass?.simpleName ?: ""
    }

    @Synchronized
    override fun attach(context: Context, pageTracking: PageTracking) {
        val pageId = pageTracking.pageTrackingInfo.pageId
        LLog.debug(
            "PageUtils",
            "manualUpdatePageInfo change name from $currentPageId to $pageId"
        )
        // fromPageId is left unchanged here.
        prevPageId = pageId
        currentPageId = prevPageId
        if (LLog.isDebug) {
            LLog.debug("MonkeyTest", "current page id is $currentPageId")
        }
        TypeEventHub.onTypeEvent(AppStateType.PAGE_ID)
    }

    // On stop the top activity is leaving, so the pages one step below the top become from-page and current page
    fun updatePageIds(isResume: Boolean) {
        // For a stack [Main, Home, Cart], a start (false) gives from Home and prev Cart, while a
        // stop of Cart (true) gives from Cart and prev Home.
        fromPageId = if (isResume) {
            if (activityStack.size - 1 < 0 || activityStack.size - 1 >= activityStack.size) "" else activityStack[activityStack.size - 1].name
        } else {
            if (activityStack.size - 2 < 0 || activityStack.size - 2 >= activityStack.size) {
                ""
            } else {
                val from = activityStack[activityStack.size - 2]
                val to = activityStack[activityStack.size - 1]
                val fromActHc = from.activity?.get()
                val toActHc = to.activity?.get()
                var fromName = from.name
                // Name-only entries from pushActivity have no activity, so their name is used as
                // is.
                if (fromActHc != null && toActHc != null) {
                    if (JumpingPageSource.enabled) {
                        fromName = JumpingPageSource.resolveFromPage(
                            fromPage = fromName,
                            fromActivityHC = fromActHc.hashCode(),
                            targetActivityHC = toActHc.hashCode(),
                            toPageName = toActHc.javaClass.name,
                        )
                    }
                }
                fromName
            }
        }
        prevPageId = if (isResume) {
            if (activityStack.size - 2 < 0 || activityStack.size - 2 >= activityStack.size) "" else activityStack[activityStack.size - 2].name
        } else {
            if (activityStack.size - 1 < 0 || activityStack.size - 1 >= activityStack.size) "" else activityStack[activityStack.size - 1].name
        }
        currentPageId = prevPageId
        if (LLog.isDebug) {
            LLog.debug(
                "PageUtils",
                "from $fromPageId to $prevPageId currentPage is $currentPageId"
            )
        }
        // Fired on every call, even when the ids did not change.
        TypeEventHub.onTypeEvent(AppStateType.PAGE_ID)
    }

    @Synchronized
    fun pushActivity() {
        // The new entry has no activity reference and is named after the current fromPageId. Each
        // call also constructs and registers a new PageLifecycleCallback.
        activityStack.add(ActivityLifeCycleData(fromPageId))
        TypeEventHub.onTypeEvent(AppStateType.ACTIVITY_INFO)
        ActivityLifecycleCompat.register(PageLifecycleCallback())
    }

    fun updateActivityName(activity: Activity) {
        if (activity is PageTrackingHost) {
            val pageTracking = activity.pageTracking
            val lifeCircleData = findLifeCycleData(activity)
            // Without an existing entry, the name is not recorded.
            if (lifeCircleData != null) {
                try {
                    val name = pageTracking.pageTrackingInfo.pageId
                    lifeCircleData.name = name
                    lifeCircleData.isTransparentActivity = pageTracking.pageTrackingInfo.isTransparent
                } catch (e: Exception) {
                    LLog.error("PageUtils", e, null)
                }
            }
        } else {
            val lifeCircleData = findLifeCycleData(activity)
            if (lifeCircleData != null) {
                try {
                    lifeCircleData.name = activity.javaClass.simpleName
                } catch (e: Exception) {
                    LLog.error("PageUtils", e, null)
                }
            }
        }
    }
}

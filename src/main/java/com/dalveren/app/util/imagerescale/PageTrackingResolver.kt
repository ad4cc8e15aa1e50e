/*
 * Records a page id per image request key for the view that shows the image, in a shared
 * concurrent map. recordPage walks the view's context chain to find its Activity, then tries each
 * source in order: a tracked page id from a non-home PageTrackingHost activity, the nearest
 * ReactRootView's module name for React contexts, the nearest PageTrackingHost ancestor for the
 * native home context, and finally the activity's simple class name. findAncestor and
 * findAncestorFrom climb the parent chain to the first parent of the requested type.
 */
package com.dalveren.app.util.imagerescale

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewParent
import com.bumptech.glide.ImagePageRecorder
import com.facebook.react.ReactRootView
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.luban.common.utils.page.PageTrackingHost
import java.util.concurrent.ConcurrentHashMap

/**
 * 按图片请求 key 记录其所在页面的页面 ID
 */
object PageTrackingResolver : ImagePageRecorder {
    /**
     * recordPage only puts entries here, and a repeated key overwrites the earlier page id.
     */
    val pageIdByKey = ConcurrentHashMap<String, String>()

    /**
     * 整体捕获异常，出错时不记录
     */
    override fun recordPage(key: String, contextName: String, view: View) {
        try {
            var activity: Activity? = null
            var cur: Context? = view.context
            // 沿 ContextWrapper 链向上查找 Activity
            while (cur is Activity || cur is ContextWrapper) {
                if (cur is Activity) {
                    activity = cur
                    break
                }
                cur = (cur as ContextWrapper).baseContext
            }
            // HomeActivity is excluded so home screens fall through to the view-based lookups
            // below.
            if (activity !is HomeActivity && activity is PageTrackingHost) {
                pageIdByKey[key] = activity.pageTracking.pageTrackingInfo.pageId
                return
            }
            if (contextName == "react_context") {
                findAncestor(view, ReactRootView::class.java)?.jsModuleName?.let {
                    pageIdByKey[key] = "shopee/$it"
                }
                // React contexts stop here even when no root view or module name is found, so
                // nothing is stored for them.
                return
            }
            if (contextName == "com.dalveren.app.application.ShopeeApplication.native_home") {
                val pageTrackingHost = findAncestor(view, PageTrackingHost::class.java)
                val homePageId = pageTrackingHost?.pageTracking?.pageTrackingInfo?.pageId
                if (homePageId != null) {
                    pageIdByKey[key] = homePageId
                    return
                }
            }
            // Last fallback; nothing is stored when no Activity was found.
            if (activity !is HomeActivity && activity != null) {
                pageIdByKey[key] = activity.javaClass.simpleName
            }
        } catch (e: Throwable) {
        }
    }

    fun <V> findAncestor(view: View, clz: Class<V>): V? {
        try {
            // Starts at the direct parent, never the view itself, and returns null at the top of
            // the chain or on any error.
            return view.parent?.let { parent ->
                if (clz.isAssignableFrom(parent.javaClass)) {
                    parent as V
                } else {
                    findAncestorFrom(parent, clz)
                }
            }
        } catch (t: Throwable) {
        }
        return null
    }

    fun <V> findAncestorFrom(view: ViewParent, clz: Class<V>): V? {
        try {
            return view.parent?.let { parent ->
                if (clz.isAssignableFrom(parent.javaClass)) {
                    parent as V
                } else {
                    findAncestorFrom(parent, clz)
                }
            }
        } catch (t: Throwable) {
        }
        return null
    }
}

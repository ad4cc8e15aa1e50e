/*
 * Forwards tab hide and show events from a page to the lifecycle, FPS and RN lag modules held by
 * ModuleDispatcher, and onTabShow first attaches the PageTracking to the view's context. Each
 * module group runs in its own try block. Any Throwable goes to LuBanSDK.nonFatal() rather than
 * being thrown, so one failing module does not stop the rest or reach the caller. A holder or
 * module field that is null is skipped.
 */
package com.dalveren.luban.api

import android.app.Activity
import android.view.View
import androidx.annotation.Keep
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingDispatcher
import com.dalveren.luban.init.LuBanInit
import com.dalveren.luban.inner.ModuleDispatcher

class ActivityApi : BaseModuleApi<Any>() {

    /**
     * Activity extension form of onTabHide, which passes its arguments through unchanged.
     */
    @Keep
    fun Activity.lubanOnTabHide(view: View, pageTracking: PageTracking) {
        onTabHide(view, pageTracking)
    }

    @Keep
    fun Activity.lubanOnTabShow(view: View, pageTracking: PageTracking, hasViewShown: Boolean) {
        onTabShow(view, pageTracking, hasViewShown)
    }

    @Keep
    fun onTabHide(view: View, pageTracking: PageTracking) {
        try {
            // The lcp and fullLoad modules share one try block, so if the lcp call throws,
            // fullLoad is not told about this hide.
            ModuleDispatcher.getLifecycleHolder()?.run {
                lcpModuleApi?.onTabHide(view, pageTracking)
                fullLoadModuleApi?.onTabHide(view, pageTracking)
            }
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }
        try {
            // The FPS and RN lag modules get only the view's context, not the view itself.
            ModuleDispatcher.getFpsHolder()?.run {
                fpsModuleApi?.onTabHide(view.context, pageTracking)
            }
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }
        try {
            ModuleDispatcher.getRnLagHolder()?.run {
                rnLagModuleApi?.onTabHide(view.context, pageTracking)
            }
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }
    }

    @Keep
    fun onTabShow(view: View, pageTracking: PageTracking, hasViewShown: Boolean) {
        // If init or attach throws, the error is reported and the module calls below still run.
        try {
            // Make sure the page initializer exists before the page is tracked
            LuBanInit.obtain()
            PageTrackingDispatcher.attach(view.context, pageTracking)
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }
        try {
            ModuleDispatcher.getLifecycleHolder()?.run {
                lcpModuleApi?.onTabShow(view, pageTracking)
                fullLoadModuleApi?.onTabShow(view, pageTracking)
            }
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }
        try {
            ModuleDispatcher.getFpsHolder()?.run {
                fpsModuleApi?.onTabShow(view.context, pageTracking)
            }
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }
        try {
            ModuleDispatcher.getRnLagHolder()?.run {
                rnLagModuleApi?.onTabShow(view.context, pageTracking)
            }
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }
    }

    override fun api(): Any {
        throw RuntimeException("Not yet implemented")
    }
}

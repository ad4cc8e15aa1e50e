/*
 * Tints the home header while the list scrolls and passes scroll-state changes on to other
 * parties. onScrolled turns the list's vertical offset into a color between the header's
 * transparent and opaque colors and paints the header's placeholder view with it.
 * onScrollStateChanged reports to the FPS module whether scrolling is in progress, but only when a
 * remote flag allows it. It then forwards the new state to every weakly held listener that is
 * registered for the native home page id and is still alive. findFpsModule resolves that FPS
 * module each time it is called.
 */
package com.dalveren.app.ui.home.native_home.page

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.luban.api.fps.FpsModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.ixbevo.dynamic.DynamicRegistry

class HomeScrollListener(val header: NativeHomeView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = recyclerView.computeVerticalScrollOffset()
        // blend the header from its start color to its end color over the first 300 pixels of scroll
        val fraction = Math.min(1.0f, offset.toFloat() / 300)
        val startColor = header.TRANSPARENT_COLOR
        val endColor = header.OPAQUE_HEADER_COLOR
        // Each channel is mixed linearly. At offset 150 the fraction is 0.5, so each channel is
        // the midpoint of the start and end values. Any offset of 300 or more clamps the fraction
        // to 1 and gives exactly the end color.
        val remaining = 1 - fraction
        val argb = Color.argb(
            (Color.alpha(endColor) * fraction + Color.alpha(startColor) * remaining).toInt(),
            (Color.red(endColor) * fraction + Color.red(startColor) * remaining).toInt(),
            (Color.green(endColor) * fraction + Color.green(startColor) * remaining).toInt(),
            (Color.blue(endColor) * fraction + Color.blue(startColor) * remaining).toInt()
        )
        // placeholderView must be set before the first scroll event, or this throws.
        header.placeholderView.setBackgroundColor(argb)
    }

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        // The flag defaults to true, so FPS reporting stays on unless the remote config turns it
        // off.
        if (ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean(
                "spp_performance-android",
                "enable_fluency_optimization_homepage",
                true)
        ) {
            // State 0 is RecyclerView's idle state. Dragging and settling both report scrolling as
            // true and pass the raw state along.
            if (newState == 0) {
                findFpsModule()?.setScrollingStatus(false, newState)
            } else {
                findFpsModule()?.setScrollingStatus(true, newState)
            }
        }
        // getOrPut stores an empty list for the page id on first use, so the loop then has nothing
        // to do. Listeners whose referents have been collected are skipped but stay in the list.
        val scrollListeners = DynamicRegistry.scrollListenerMap.getOrPut(NativeHomeDynamicRefresher.pageId) {
            ArrayList()
        }
        for (weakListener in scrollListeners) {
            val listener = weakListener.get()
            if (listener != null) {
                listener.onScrollStateChanged(view, newState)
            }
        }
    }

    /**
     * Tries SpearLoader first and ignores any throwable from it, then falls back to the registry
     * factory. In debug builds a missing module throws; in release builds null is returned, and
     * the callers' safe calls then skip reporting.
     */
    private fun findFpsModule(): FpsModuleApi? {
        var module: Any? = null
        try {
            module = SpearLoader.load(FpsModuleApi::class.java)
        } catch (e: Throwable) {
            // fall back to the registered factory below
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                module = SpearRegistry.factories[FpsModuleApi::class.java]?.invoke() as? FpsModuleApi
                if (module == null) {
                    throw RuntimeException(
                        "get " + FpsModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
                }
            } else {
                module = try {
                    SpearRegistry.factories[FpsModuleApi::class.java]?.invoke() as? FpsModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return module as FpsModuleApi?
    }
}

/*
 * A SwipeRefreshLayout for the home page that shares touches with embedded views. Intercepts first
 * yield to registered web and React Native views, the same way NativeHomeRecyclerView does.
 * Otherwise the event goes to the expandable component registered for the home page id, and the
 * pull-to-refresh logic sees it only if that component does not claim it. onTouchEvent offers each
 * event to the same component before the default handling.
 */
package com.dalveren.app.ui.home.native_home.page

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalveren.app.dynamic.component.rn.ReactViewRegistry
import com.dalveren.app.dynamic.component.web.TouchHitTest
import com.dalveren.app.dynamic.component.web.WebViewRegistry
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.ixbevo.dynamic.DynamicRegistry
import com.ixbevo.dynamic.render.view.expandable.ExpandableTouchListener
import kotlin.jvm.internal.Ref

class NativeHomeRefreshLayout(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs) {

    /**
     * Returns true only for a non-down event that the expandable listener intercepts. With no
     * listener registered for the page id, it returns false and touches are left alone.
     */
    private fun handleExpandableTouch(event: MotionEvent): Boolean {
        // consume touch event on native expandable component
        val viewListener: ExpandableTouchListener? =
            DynamicRegistry.bannerMap[NativeHomeDynamicRefresher.pageId]?.get()
        if (viewListener != null) {
            when (event.actionMasked) {
                // A down always returns false, even when interceptTouch claims it, so the swipe
                // logic still sees the start of every gesture.
                MotionEvent.ACTION_DOWN -> {
                    // at the top the expandable view may take the gesture, otherwise only dispatch it
                    if (!canChildScrollUp()) {
                        viewListener.interceptTouch(event)
                    } else {
                        viewListener.dispatchTouch(event)
                    }
                }
                else -> {
                    // Every later event, such as move, up or cancel, is offered to interceptTouch,
                    // and a true result consumes it here.
                    if (viewListener.interceptTouch(event)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val hitWebView = Ref.BooleanRef()
        WebViewRegistry.forEachView(TouchHitTest(event, hitWebView))
        if (!hitWebView.element) {
            val hitRN = Ref.BooleanRef()
            ReactViewRegistry.forEachView(
                com.dalveren.app.dynamic.component.rn.TouchHitTest(
                    event,
                    hitRN
                )
            )
            if (!hitRN.element) {
                // The expandable component gets first claim; SwipeRefreshLayout's own intercept
                // runs only if it declines.
                if (handleExpandableTouch(event)) {
                    return true
                }
                return super.onInterceptTouchEvent(event)
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (handleExpandableTouch(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }
}

/*
 * A RecyclerView that leaves touches to embedded web and React Native views. Before its normal
 * intercept logic, it hit-tests the event against every registered web view and then every
 * registered React view. Each test is given a boolean ref that is read afterwards.
 */
package com.dalveren.app.ui.home.native_home.page

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.dynamic.component.rn.ReactViewRegistry
import com.dalveren.app.dynamic.component.web.TouchHitTest
import com.dalveren.app.dynamic.component.web.WebViewRegistry
import kotlin.jvm.internal.Ref

class NativeHomeRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    /**
     * Returns false when either ref is set, so the list does not take the gesture. The React test
     * runs only if no web view was hit, and only a miss on both reaches RecyclerView's own
     * intercept.
     */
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
                return super.onInterceptTouchEvent(event)
            }
        }
        return false
    }
}

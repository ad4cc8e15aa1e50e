package com.dalveren.luban.api.lcp

import android.app.Activity
import android.view.MotionEvent

/** The largest-contentful-paint (page load) monitor. */
interface LcpModuleApi {
    /** Whether the current page is still loading (its largest content not painted yet). */
    val isInPageLoading: Boolean

    /** A touch ends the page-load measurement of [activity]. */
    fun dispatchTouchEvent(activity: Activity, event: MotionEvent?)
}

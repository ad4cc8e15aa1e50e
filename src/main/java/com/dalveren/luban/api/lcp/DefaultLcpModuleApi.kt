package com.dalveren.luban.api.lcp

import android.app.Activity
import android.view.MotionEvent

/** Stands for the page-load monitor while it is not deployed: no page counts as loading. */
class DefaultLcpModuleApi : LcpModuleApi {
    override val isInPageLoading: Boolean get() = false

    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent?) {}
}

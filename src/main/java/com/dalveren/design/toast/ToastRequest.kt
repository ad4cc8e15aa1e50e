package com.dalveren.design.toast

import android.app.Activity
import android.view.View

/**
 * One toast to show: its message, its type (the design's style, such as success or error), how
 * long it stays, which parent it is attached to, and the factory that builds its view.
 */
class ToastRequest(
    val message: String,
    val type: Int,
    val durationMillis: Long,
    val parent: ToastParent,
    val contentViewFactory: (activity: Activity, type: Int, message: String) -> View
)

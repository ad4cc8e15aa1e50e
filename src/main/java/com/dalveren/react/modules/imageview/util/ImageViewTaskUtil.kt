package com.dalveren.react.modules.imageview.util

import android.os.Handler
import android.os.Looper

/** The image view tasks' main-thread handler: a task's callback is posted here with its result. */
object ImageViewTaskUtil {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}

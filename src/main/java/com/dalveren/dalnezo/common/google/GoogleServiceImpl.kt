package com.dalveren.dalnezo.common.google

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps the screen last attached (weakly, so a closed screen can be freed) for Google's flows. */
class GoogleServiceImpl : GoogleService {
    var activity: WeakReference<Activity>? = null
        private set

    override fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}

package com.dalveren.luban.common.lifecircle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Activity lifecycle callbacks of the monitor; saving an instance state is of no interest unless overridden. */
interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

package com.dalveren.app.ccms

import android.app.Activity
import android.app.Application
import com.dalveren.app.application.ShopeeApplication
import com.ixbevo.merge_common.services.ActivityTracker

/**
 * Refreshes the remote config (CCMS) each time the app comes back to the foreground, which
 * AppLifeCycleManager reports as onActivityPostCreated. Nothing happens before the CCMS manager
 * is built.
 */
class CcmsListener : ActivityTracker.NoOpActivityLifecycleListener() {
    override fun onActivityPostCreated(application: Application, activity: Activity) {
        ShopeeApplication.getInstance().appComponent?.miscUtil()?.ccmsManager?.api?.refreshAll()
    }
}

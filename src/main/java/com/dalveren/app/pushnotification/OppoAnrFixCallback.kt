/*
 * On every activity creation where the lowercased manufacturer name contains "oppo", this queues
 * LaunchTask.INIT_PROVIDERS on AsyncExecutor.
 */
package com.dalveren.app.pushnotification

import android.app.Activity
import android.app.Application
import android.os.Build
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.ixbevo.merge_common.services.ActivityTracker.NoOpActivityLifecycleListener
import java.util.Locale

class OppoAnrFixCallback : NoOpActivityLifecycleListener() {
    override fun onActivityPostCreated(application: Application, activity: Activity) {
        // This is a substring check, so it fires again for each new activity, not once per
        // process.
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("oppo")) {
            AsyncExecutor.execute(LaunchTask.INIT_PROVIDERS)
        }
    }
}

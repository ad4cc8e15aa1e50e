/*
 * On API levels 25 through 30, arranges a dexopt job to be submitted to a thread pool. It is
 * controlled by a remote toggle and by a boolean key in the "dex2oat" shared preferences. When the
 * toggle is off, the whole preference file is cleared. When the key is unset, an activity
 * lifecycle listener is registered once per process, and that listener posts the job whenever an
 * activity is created. Once the key reads true, later calls register nothing.
 */
package com.dalveren.app.ui.home.native_home.dex2oat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadManager
import com.google.android.exoplayer2.c1
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.threadpool.TaskSchedule
import com.dalveren.threadpool.ThreadPoolKind
import com.ixbevo.merge_common.services.ActivityTracker

object Dex2OatHelper {
    /**
     * This is set only after the listener is added, so repeated calls in the same process return
     * early.
     */
    var registered = false

    fun runDex2Oat() {
        // N_MR1 is API 25 and the upper bound is inclusive. For example, API 31 or API 24 skips
        // everything.
        if (Build.VERSION.SDK_INT <= 30 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val dex2oatToggle = FeatureToggle2.isEnabledOrDefault("dex2oat_toggle", true)
            AppLogger.log("Dex2OatUtils dex2oatToggle = $dex2oatToggle")
            if (!dex2oatToggle) {
                // Clearing the file also drops the stored key, so the job becomes eligible again
                // if the toggle later returns to true.
                ShopeeApplication.getInstance()
                    .getSharedPreferences("dex2oat", Context.MODE_PRIVATE)!!.edit().clear().apply()
                return
            }
            if (!ShopeeApplication.getInstance()
                    .getSharedPreferences("dex2oat", Context.MODE_PRIVATE)!!
                    .getBoolean("5.28.08", false)
            ) {
                if (registered) return
                // The kind is set to Cache, so the when falls to else and keeps the same schedule.
                // Only the Single, CPU and IO kinds would build a fresh schedule.
                val task: () -> Unit = {
                    TaskSchedule<Any?>().apply { kind = ThreadPoolKind.Cache }.let {
                        when (it.kind) {
                            ThreadPoolKind.Single -> TaskSchedule<Any?>().apply {
                                kind = ThreadPoolKind.Single
                            }
                            ThreadPoolKind.CPU -> TaskSchedule<Any?>().apply {
                                kind = ThreadPoolKind.CPU
                            }
                            ThreadPoolKind.IO -> TaskSchedule<Any?>().apply {
                                kind = ThreadPoolKind.IO
                            }
                            else -> it
                        }
                    }.apply {
                        worker = c1.INSTANCE_DEXOPT
                    }.submit()
                }

                ShopeeApplication.getInstance().appComponent!!.appLifeCycleManager().run {
                    // The listener is never removed here, so it reacts to every activity creation
                    // for the rest of the process.
                    listeners.add(object : ActivityTracker.NoOpActivityLifecycleListener() {
                        override fun onActivityPreCreated(application: Application, activity: Activity) {
                            if (!ShopeeApplication.getInstance()
                                    .getSharedPreferences("dex2oat", Context.MODE_PRIVATE)!!
                                    .getBoolean("5.28.08", false)) {
                                // Before each creation, the task is posted with a 10000 ms delay,
                                // and only while the stored key is still false.
                                ThreadManager.getInstance().postDelayed(task, 10000)
                            }
                        }

                        override fun onActivityPostCreated(application: Application, activity: Activity) {
                            // After each creation, the task is posted with no delay and no check
                            // of the stored key.
                            ThreadManager.getInstance().post {
                                task.invoke()
                            }
                        }
                    })
                }
                registered = true
            }
        }
    }
}

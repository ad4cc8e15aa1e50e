/*
 * A Runnable that picks one of five jobs by taskType and casts target to the type that job needs,
 * so a mismatched pair fails with ClassCastException at run time. Type 0 runs a TCP diagnosis.
 * Type 1 puts a dynamic feature loading screen into its initializing state. Type 2 reloads the ANR
 * base info. Type 3 stores a Bundle and reports its UTM keys. Any other value calls a TCP auth
 * success callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalveren.app.network.diagnosis

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.beeasy.renreren.R
import com.renreren.common.widget.dialog.DispatchRunnable
import com.dalveren.app.plugin.dynamicfeature.DynamicFeatureLoadingActivity
import com.dalveren.luban.base.filecache.extension.read
import com.dalveren.luban.module.anr.business.AnrBusiness
import com.dalveren.luban.module.anr.business.AnrBusinessCallback
import com.dalveren.luban.module.anr.business.AnrCommon
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.ubt.BundleUtils
import com.ixbevo.notification.TcpAuthHandler

class DiagnosisTask(private val target: Any, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            // run the network diagnosis
            0 -> {
                target as TcpDiagnosis
                try {
                    // running is set before the checks and cleared in finally, so it returns to
                    // false whether the run completes or throws.
                    target.running = true

                    target.runChecks()

                    // The three extra checks each run on their own thread, started after runChecks
                    // returns. finishTask is called without waiting for them to end.
                    TcpDiagnosis.startThread(Thread(com.google.android.exoplayer2.drm.DnsCheckRunnable(target, 1)))
                    TcpDiagnosis.startThread(Thread(DispatchRunnable(target, 4)))
                    TcpDiagnosis.startThread(Thread(androidx.activity.g(target, 3)))

                    target.finishTask()
                } catch (e: Exception) {
                    val message: String? = e.message
                    // On failure, pending handler messages with the handler's what code are
                    // removed before the listener gets the exception message, which may be null.
                    target.handler!!.removeMessages(target.handler!!.what)
                    target.listener?.onFailed(message)
                } finally {
                    target.running = false
                }
            }

            // show the RN initializing state
            1 -> {
                target as DynamicFeatureLoadingActivity
                // Only loadType 0 changes the view. The progress bar is hidden, switched to
                // indeterminate and shown again, and progressText is hidden.
                if (target.loadType == 0) {
                    target.dynamicLoader?.let { navigator ->
                        navigator.progressStatusText
                            .setText(navigator.context.getString(R.string.label_rn_initializing))
                        navigator.progressBar.setVisibility(View.GONE)
                        navigator.progressBar.isIndeterminate = true
                        navigator.progressBar.setVisibility(View.VISIBLE)
                        navigator.progressText.setVisibility(View.GONE)
                    }
                }
            }

            // load the ANR base info
            2 -> {
                target as AnrBusiness
                // The update time is stamped before reading starts. A null base info file skips the
                // read but keeps the new time.
                target.lastUpdateTime = SystemClock.uptimeMillis()
                val baseInfo = AnrCommon.getBaseInfoFile()
                baseInfo?.read(AnrBusinessCallback(target))
            }

            // store the bundle and report UTM parameters
            3 -> {
                target as Bundle
                Bundle()
                // The incoming bundle is stored before the empty check. So an empty bundle still
                // replaces the stored one, but it triggers no session refresh and no report.
                BundleUtils.enabled = false
                BundleUtils.bundle = target

                if (!target.isEmpty) {
                    // The session id is refreshed before the report is built.
                    SessionManager.forceRefreshSessionId()

                    val utmKeys = setOf(
                        "gclid",
                        "utm_campaign",
                        "utm_content",
                        "utm_medium",
                        "utm_source",
                        "utm_term",
                        "uls_trackid"
                    )
                    val data = BundleUtils.bundleToMap()

                    // Only the seven listed keys are kept. For example, a bundle holding
                    // utm_source and deep_link reports a map with utm_source alone.
                    val filteredData = data.filter { it.key in utmKeys }
                    val dataSource = EventDataSource()
                    dataSource.operation = "action_utm_report"
                    dataSource.data = filteredData
                    TrackerFactory.getUbtTracker().report(dataSource)
                }
            }

            // notify the TCP auth callback
            else -> {
                target as TcpAuthHandler
                // Any taskType outside 0 to 3 lands here, so an unexpected value with a target
                // that isn't a TcpAuthHandler throws ClassCastException.
                target.mAuthCallback.onAuthSuccess()
            }
        }
    }
}

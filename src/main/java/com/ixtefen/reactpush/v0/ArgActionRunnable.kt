/*
 * Uses the same kind-based dispatch as ActionRunnable but adds a second value. run casts both
 * target and argument by kind and passes the argument into the target's call. Kinds 0 to 6 each
 * fix a target and argument type, and every other kind expects an ExpandableBannerView paired with
 * a StorageWrapper.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.ixtefen.reactpush.v0

import android.app.job.JobParameters
import android.content.Intent
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.dalveren.app.ui.proxy.ProxyActivity
import com.dalveren.app.ui.sharing.gallery.ImageShareLandingActivity
import com.dalveren.dalnezo.auth.password.model.param.ChangePinWith2FAResponse
import com.dalveren.threadpool.BaseTask
import com.ixbevo.dynamic.render.view.expandable.ExpandableBannerView
import com.ixbevo.dynamic.wrapper.StorageWrapper
import com.ixbevo.network.gateway.api.GatewayCallback

class ArgActionRunnable(private val target: Any, private val argument: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as SerialSyncPipeline).dispatch(argument as EventPayload)
            1 -> (target as JobInfoSchedulerService).apply {
                // Passing false tells the job scheduler that this job does not need rescheduling.
                jobFinished(argument as JobParameters, false)
            }
            2 -> (target as com.google.firebase.messaging.EnhancedIntentService).finishTask(argument as Intent)
            3 -> (target as ProxyActivity).handleRedirection(argument as Intent)
            4 -> (target as ImageShareLandingActivity).startActivity((argument as Intent))
            5 -> (target as GatewayCallback<ChangePinWith2FAResponse>).onSuccess(argument as ChangePinWith2FAResponse)
            6 -> (target as BaseTask<*>).apply {
                // The error listener is optional, and finish runs whether or not one is set.
                errorListener?.onError(argument as Throwable)
                finish()
            }
            else -> (target as ExpandableBannerView).apply {
                val storage: StorageWrapper = argument as StorageWrapper
                // Only banners of type VisibleByImpression store true under
                // ExpandableBannerView_Key. Every banner unfolds from collapseHeight with reason
                // UNKNOWN.
                if (type == "VisibleByImpression") {
                    storage.putObject("ExpandableBannerView_Key", true, true)
                }
                animateUnfold(collapseHeight.toFloat(), ExpandableBannerView.UnfoldReason.UNKNOWN)
            }
        }
    }
}

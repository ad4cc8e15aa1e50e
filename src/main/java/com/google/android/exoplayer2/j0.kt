/*
 * Routes callbacks from several unrelated APIs to one target object: listener events, task success
 * and failure, BCA responses, LiveData observers and task workers. Each method casts target to the
 * type its branch expects, so calling a method on a j0 built with a mismatched target throws
 * ClassCastException. Only kind 0, 3 and 7 are tested, and any other value takes the else branch.
 */
package com.google.android.exoplayer2

import com.dalveren.addon.bcaflazz.proto.BaseModel
import android.os.Bundle
import androidx.lifecycle.Observer
import com.beeasy.renreren.R
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.perf.config.RemoteConfigManager
import com.dalveren.addon.bcaflazz.bridge.web.CheckBcaMutationBridge
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.luban.threads.ErrorReporter
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyCaptchaFragment
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckView
import com.dalveren.shpssdk.device.RiskTokenManager2
import com.dalveren.threadpool.TaskWorker

class j0(
    val target: Any?,
    val kind: Int
) : ListenerSet.Event<Any?>, OnSuccessListener<Any?>, BcaOperation.Callback<BaseModel>,
    TaskWorker<Any?>, Observer<Any?>, OnFailureListener {

    override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
        // Kind 3 resolves the bridge's web promise and does nothing if the bridge has none; any
        // other kind resolves target itself as the callback.
        if (kind == 3) {
            val bridge = target as CheckBcaMutationBridge
            @Suppress("UNCHECKED_CAST")
            bridge.webPromise?.resolve(response as BcaFlazzResponse<out BcaOperation.BcaResponse>)
        } else {
            (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(response)
        }
    }

    override fun onChanged(t: Any?) {
        // Kind 7 reuses the fragment's own arguments when it has them, adds the observed Int as
        // the cooldown and the flow start time, then navigates with that bundle.
        if (kind == 7) {
            target as VerifyCaptchaFragment
            val it = t as Int
            VerifyCaptchaFragment.flag
            val arguments = target.arguments ?: Bundle()
            arguments.putInt("key_cool_down_duration", it)
            arguments.putLong("key_forget_password_otp_flow_start_time", target.startTime)
            target.navigateTo(R.id.action_VerifyCaptchaFragment_to_VerifyOTPFragment, arguments)
        } else {
            // Any other kind sets the observed Int as the animated progress of the liveness
            // progress bar.
            target as LivenessCheckView
            val it = t as Int
            LivenessCheckView.DEFAULT_FLAG
            target.binding.progressBar.setProgressWithAnimation(it)
        }
    }

    override operator fun invoke(t: Any) {
        // Kind 0 hands target's i.tracks to the listener's X. Other kinds ignore target and call
        // u0 on the event argument.
        if (kind == 0) {
            target as t1
            val listener = t as w1.b_2
            listener.X(target.i.tracks)
        } else {
            t as com.google.android.exoplayer2.analytics.b_2
            t.u0()
        }
    }

    override fun onDoTask(): Any? {
        target as Runnable
        // Any Throwable from the runnable is reported rather than thrown, and Unit is returned
        // either way, so the worker never sees the failure.
        try {
            target.run()
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        return Unit
    }

    override fun onFailure(exception: Exception) {
        RiskTokenManager2.dispatchException(target as RiskTokenManager2, exception)
    }

    override fun onSuccess(result: Any?) {
        RemoteConfigManager.a(target as RemoteConfigManager, result as Boolean?)
    }
}

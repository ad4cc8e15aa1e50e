/*
 * Routes callbacks from several unrelated listener interfaces through one class, choosing the
 * behaviour in each method by the integer type fixed at construction. Every branch casts target
 * (and often the incoming data) to the class that branch expects, so the creator must pair each
 * type with a matching target. A mismatched pair fails with a ClassCastException when the callback
 * fires. execute, onDoTask and onClick ignore type entirely.
 */
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import androidx.lifecycle.Observer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.t1
import com.google.android.exoplayer2.util.ListenerSet
import com.dalveren.addon.bcaflazz.bridge.web.CreateBcaDataSession2Bridge
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.app.ui.auth2.otp.base.BaseOtpView
import com.dalveren.luban.threads.ErrorReporter
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaController
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyCaptchaFragment
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckView
import com.ixbevo.widget.keyboard.KeyboardBaseView
import com.dalveren.threadpool.TaskWorker

class CallbackDispatcher2 : Observer<Any?>, SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>, BcaOperation.Callback<BaseModel>, KeyboardBaseView.OnKeyClickListener, TaskWorker<Any?> {
    /**
     * Holds the object that each callback acts on; it is only cast at call time, never checked up
     * front.
     */
    val target: Any
    /**
     * Selects the branch in onChanged, invoke and onResponse; any value that matches no explicit
     * case falls to that method's else branch.
     */
    val type: Int

    constructor(target: Any, type: Int) {
        this.target = target
        this.type = type
    }

    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                val activity = target as LoginActivity
                // A nullable cast, so a null value passes the cast and is then skipped by the
                // check below without touching the UI.
                val countryCode = data as Int?
                if (countryCode != null) {
                    activity.onInputChanged()
                    // The code is shown with a leading plus, for example 62 becomes "+62", and
                    // focus then moves to the phone field.
                    activity.countryCodeText.setText("+$countryCode")
                    activity.phoneInput.requestFocus()
                }
            }
            9 -> {
                val fragment = target as VerifyCaptchaFragment
                // A non-null cast, so a null value here throws instead of being treated as false.
                val showLoading = data as Boolean
                if (!showLoading) {
                    val dialog = fragment.loadingDialog
                    dialog?.dismiss()
                } else {
                    // The returned dialog is kept on the fragment so that a later false value can
                    // dismiss it.
                    fragment.loadingDialog = CaptchaController.LoadingHelper.show(
                        fragment.activity,
                        CallbackDispatcher(fragment, 8)
                    )
                }
            }
            else -> (target as LivenessCheckView).showErrorDialog(data as String)
        }
    }

    override fun invoke(listener: Any) {
        when (type) {
            2 -> {
                val info = target as t1
                val eventListener = listener as com.google.android.exoplayer2.w1.b_2
                eventListener.i()
                eventListener.Y(info.g)
            }
            else -> (listener as com.google.android.exoplayer2.analytics.b_2).v0()
        }
    }

    override fun execute(): Any? {
        // Runs the cleanup on the target store and returns whatever it returns, whatever the type.
        return (target as com.google.android.datatransport.runtime.scheduling.persistence.EventStore).cleanUp()
    }

    override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
        when (type) {
            4 -> {
                val bridge = target as CreateBcaDataSession2Bridge
                val webPromise = bridge.webPromise
                webPromise?.resolve(response)
            }
            else -> (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(response)
        }
    }

    override fun onDoTask(): Any {
        try {
            (target as Runnable).run()
        } catch (e: Throwable) {
            // Any throwable from the runnable is reported and swallowed, so the task always
            // completes and returns Unit.
            ErrorReporter.report(e)
        }
        return Unit
    }

    override fun onClick() {
        BaseOtpView.onKeyboardClick(target as BaseOtpView)
    }
}

/*
 * Routes LiveData values to activity and fragment targets, with kind deciding how both the target
 * and the value are cast. The player event path ignores kind and hands the captured cue group to
 * whichever listener it is invoked for.
 */
package com.renreren.login.ui.activity

import androidx.lifecycle.Observer
import com.google.android.exoplayer2.w1
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPpHelper
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyKycFragment
import com.dalveren.dalnezo.common.ui.BaseActivity
import com.dalveren.dalnezo.common.ui.OperationDialog
import com.dalveren.dalnezo.common.ui.model.LoadingState
import com.dalveren.dalnezo.common.ui.BaseFragment
import common.util.text.StringBuilderFactory

/**
 * Shared observer and player-listener event; [kind] selects which target and value types are handled.
 */
class ResultObserver(@JvmField val target: Any?, @JvmField val kind: Int) :
    Observer<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as THVNLinkShopeeActivity
                // The cast needs a non-null Boolean; only true triggers onLinkSuccess, and false
                // is ignored.
                val success = value as Boolean
                if (success) {
                    activity.viewModel.onLinkSuccess(activity)
                }
            }
            5 -> {
                val fragment = target as VerifyKycFragment
                val verified = value as Boolean
                if (verified) {
                    // A fragment that is already detached has no activity, so a true result is
                    // then dropped instead of reaching ForgetPpHelper.
                    val activity = fragment.activity
                    if (activity != null) {
                        ForgetPpHelper.handleResult(activity, 3)
                    }
                }
            }
            6 -> {
                val activity = target as BaseActivity<*, *>
                val state = value as LoadingState
                // Loading is reference-counted: two shows then one hide leave loadingCount at 1
                // with the dialog still shown, and the second hide brings it to 0 and dismisses
                // it.
                if (state.showLoading) {
                    // The dialog is built only when no loading is active and none exists yet, so
                    // repeated shows reuse one dialog.
                    if (activity.loadingCount == 0 && activity.operationDialog == null) {
                        activity.operationDialog = androidx.cardview.widget.a_2.a(activity) as OperationDialog
                    }
                    activity.operationDialog?.show()
                    activity.loadingCount++
                    SdkUtil.log(
                        "SppBaseActivity",
                        StringBuilderFactory.create("showLoading loadingCount = ").append(activity.loadingCount).toString()
                    )
                } else {
                    var count = activity.loadingCount
                    // This guard keeps an extra hide from driving the count below zero.
                    if (count > 0) {
                        count--
                        activity.loadingCount = count
                    }
                    if (activity.loadingCount == 0) {
                        activity.operationDialog?.dismiss()
                    }
                    SdkUtil.log(
                        "SppBaseActivity",
                        StringBuilderFactory.create("hideLoading loadingCount = ").append(activity.loadingCount).toString()
                    )
                }
            }
            else -> {
                val fragment = target as BaseFragment<*, *>
                val title = value as String
                fragment.titleBar.setTitle(title)
            }
        }
    }

    override fun invoke(listener: Any) {
        val cueGroup = target as com.google.android.exoplayer2.text.CueGroup
        (listener as w1.b_2).v(cueGroup)
    }
}

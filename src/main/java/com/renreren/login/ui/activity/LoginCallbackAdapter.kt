/*
 * Routes callbacks from several unrelated libraries to one target object, casting it on each call
 * to the type that entry point needs. onChanged expects an OTP activity, fragment or liveness
 * view; then expects a remote config object; onResponse expects a bridge callback; invoke expects
 * a t1. Only onChanged looks at kind. A target of the wrong type fails with ClassCastException
 * when its method is called, not when the adapter is built.
 */
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.Observer
import com.renreren.common.util.LifecycleMonitorManager
import com.beeasy.renreren.R
import com.google.android.exoplayer2.t1
import com.google.android.exoplayer2.w1
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.dalnezo.common.ui.BaseFragment
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckView
import com.dalveren.ui.component.utils.ThemeColorUtils

class LoginCallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Observer<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    SuccessContinuation<Any?, Any?>,
    BcaOperation.Callback<BaseModel> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The value must be a non-null Int resend state. Ints other than 1 to 3 leave the
                // button untouched.
                val activity = target as LoginOTPActivity
                // 1: resend disabled, 2: counting down, 3: resend available
                when (value as Int) {
                    1 -> {
                        activity.resendButton.isEnabled = false
                        val resendView: TextView = activity.resendButton
                        androidx.appcompat.g.i()
                        resendView.setTextColor(androidx.appcompat.g.r.getColor(R.color.p_color_A6000000))
                    }
                    2 -> {
                        // Integer division truncates milliseconds to whole seconds, so 59999 ms
                        // remaining shows as 59.
                        val seconds = activity.viewModel.countDownRemaining / 1000L
                        // Appends the count in parentheses to the localized label, for example the
                        // label followed by " (59)".
                        val text = String.format(
                            activity.getString(R.string.otp_ss_otp_verification_page_button_resend) + " (%1\$d)",
                            seconds
                        )
                        activity.resendButton.setText(text)
                    }
                    3 -> {
                        activity.resendButton.isEnabled = true
                        val resendView: TextView = activity.resendButton
                        // Prefers the theme primary color of the current top activity, and uses a
                        // fixed color resource when no activity is on top.
                        val topActivity: Activity? = LifecycleMonitorManager.InstanceHolder.INSTANCE.getTopActivity()
                        val color: Int
                        if (topActivity != null) {
                            color = ThemeColorUtils.getPrimaryColor(topActivity)
                        } else {
                            androidx.appcompat.g.i()
                            color = androidx.appcompat.g.r.getColor(R.color.p_base_color_EE4D2D)
                        }
                        resendView.setTextColor(color)
                        // Resets the plain label, which drops the countdown suffix added in state
                        // 2.
                        activity.resendButton.setText(R.string.otp_ss_otp_verification_page_button_resend)
                    }
                }
            }
            4 -> {
                val fragment = target as BaseFragment<*, *>
                // Forwards the loading flag unchanged, null included, into the activity view
                // model's LiveData.
                val isLoading = value as Boolean?
                fragment.activityViewModel.isLoading.setValue(isLoading)
            }
            else -> {
                // Every kind other than 0 and 4 lands here. The value must be a non-null Int.
                (target as LivenessCheckView).onStateChanged(value as Int)
            }
        }
    }

    // Waits for both config cache reads before continuing on the config executor.
    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Any?): Task<Any?> {
        val remoteConfig = target as com.google.firebase.remoteconfig.a_2

        val firstConfigs: Task<com.google.firebase.remoteconfig.internal.e> = remoteConfig.c.b()
        val secondConfigs: Task<com.google.firebase.remoteconfig.internal.e> = remoteConfig.d.b()
        // whenAllComplete finishes once both reads finish, whether or not either failed. The
        // continuation is therefore given both tasks so it can check each outcome, and the cast
        // only widens the generic result type.
        return Tasks
            .whenAllComplete(firstConfigs, secondConfigs)
            .continueWithTask(
                remoteConfig.b,
                com.google.android.datatransport.runtime.scheduling.persistence.RemoteConfigActivation(
                    remoteConfig,
                    firstConfigs,
                    secondConfigs
                )
            ) as Task<Any?>
    }

    /**
     * Passes the BCA response unchanged to the bridge callback's resolve.
     */
    override fun onResponse(p0: BcaFlazzResponse<out BaseModel>) {
        (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(p0)
    }

    /**
     * The target must be a t1 and the event a w1.b_2. Any other type throws ClassCastException.
     */
    override fun invoke(p1: Any) {
        val info = target as t1
        val event = p1 as w1.b_2
        event.W(info.f)
    }
}

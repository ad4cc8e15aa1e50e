/*
 * Shows the PIN entry dialog, checks each entered PIN with the backend, and reports back through
 * one lambda that takes an AuthError. show() applies the SDK locale and attaches GoogleService to
 * the activity. It then sets scenario, xToken and the lambda on a new instance and adds it under a
 * fixed tag. Each submitted PIN is posted from a coroutine. A non-blank authCode goes to the
 * lambda with code 0 and closes the dialog. Failures keep the dialog open and show an inline error
 * or a toast, and cancelling sends code 6 with an empty token.
 */
package com.dalveren.dalnezo.token.auth.impl.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.beeasy.renreren.R
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.auth.core.RequestBuilderFactory
import com.dalveren.dalnezo.auth.auth.core.authPin
import com.dalveren.dalnezo.auth.auth.core.bean.AuthError
import com.dalveren.dalnezo.auth.auth.core.bean.AuthNetResponse
import com.dalveren.dalnezo.auth.auth.core.bean.AuthPin
import com.dalveren.dalnezo.auth.auth.core.bean.AuthPinRequest
import com.dalveren.dalnezo.auth.password.ui.verify.VerifyPasswordDialogFragment
import com.dalveren.dalnezo.common.google.GoogleService
import com.dalveren.dalnezo.common.util.ActivityUtil
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.dalveren.ui.component.toast.ToastUtils
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.proxy.ProxyFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.FlowRegistry

class AuthTokenPasswordDialog : VerifyPasswordDialogFragment() {

    companion object Launcher {
        private const val TAG = "VerifyPasswordDialogFragmentV2"

        fun show(activity: Activity, scenario: String, xToken: String, callback: (AuthError) -> Unit) {
            SdkUtil.logInfoPrefixed(TAG, "showPswVerifyDialog activity = $activity")
            val locale = BaseSdk.getInstance().getLocale()
            ActivityUtil.applyLocale(activity, locale)
            ProxyFactory.get(GoogleService::class.java).attach(activity)

            val dialog = AuthTokenPasswordDialog()
            dialog.scenario = scenario
            dialog.xToken = xToken
            dialog.callback2 = callback
            // Kept across a rotation, so the callback, the scenario and the token still answer the
            // waiting flow.
            dialog.retainInstance = true

            // Uses the platform fragment manager, so the activity passed in must host it.
            dialog.show(activity.fragmentManager, "verify_pp")
        }
    }

    private val coreLazy = lazy { RequestBuilderFactory() }
    /**
     * Stays null on an instance that show() did not set up, and the safe calls then report
     * nothing.
     */
    private var callback2: ((AuthError) -> Unit)? = null
    private var job: Job? = null
    var scenario: String = ""
    var xToken: String = ""

    override fun requestVerifyPin(pin: String) {
        // Cancelling the earlier job first means only the latest PIN's reply updates the dialog; a
        // reply for a PIN submitted just before is dropped.
        job?.cancel()
        // The Main dispatcher keeps showLoading, the binding updates and the callback on the UI
        // thread, while the network call moves to IO.
        job = CoroutineScope(Dispatchers.Main).launch {
            showLoading()
            // Only a mask is logged, never the PIN itself.
            FlowRegistry.log(4, TAG, "PIN-->***")

            val directResponse = withContext(Dispatchers.IO) {
                coreLazy.value.authPin(AuthPinRequest(scenario, pin = AuthPin(pin)), xToken)
            }

            var needReset = false
            val data: AuthNetResponse? = directResponse.data
            // Success needs all three conditions. For example, isSuccess with an authCode of ""
            // still counts as failure and resets the input.
            if (directResponse.isSuccess && data != null && !data.authCode.isNullOrBlank()) {
                // The auth code travels in the token field with code 0.
                callback2?.invoke(AuthError(data.authCode!!, 0, ""))
                dismiss()
            } else {
                needReset = true
            }

            if (needReset) {
                resetPinInput()

                val activity = activity ?: return@launch
                // Three codes map to fixed inline messages. Any other code shows a toast instead
                // and returns early, without touching the inline tip.
                val errMsg = if (directResponse.code == 102012) {
                    activity.resources.getString(R.string.spp_sp_login_pin_error_invalid)
                } else if (directResponse.code == 102045) {
                    resources.getString(R.string.spp_sp_login_pin_error_invalid_attempts_exceed)
                } else if (directResponse.code == 102046) {
                    resources.getString(R.string.spp_sp_login_pin_error_attempts_exceed)
                } else {
                    val msg = directResponse.message
                    // A negative code or an empty message falls back to the generic system-error
                    // text. For example, code -1 with message "x" still shows the generic text.
                    val toastMsg = if (directResponse.code < 0 || msg.isNullOrEmpty()) ResourceUtil.getString(R.string.auth_service_emsg_system_errors) else msg
                    ToastUtils.showWarning(activity, toastMsg)
                    job = null
                    return@launch
                }

                showError(errMsg)
            }

            job = null
        }
    }

    /**
     * Sends code 6 with a blank token, which PinTokenAuth turns into -1.
     */
    override fun onCancel() {
        callback2?.invoke(AuthError("", 6, ""))
    }

    override fun onStart() {
        super.onStart()
        // Hides the forgot-passcode link of the base layout each time the dialog starts.
        binding.forgotPasscodeTv.visibility = View.GONE
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The window that a rotation closed reports its dismiss after the new one shows; only the
        // shown window's dismiss closes the dialog.
        if (dialog === this.dialog) super.onDismiss(dialog)
    }

    /**
     * Puts the message in the failure tip and makes the tip visible under the PIN input.
     */
    private fun showError(message: String) {
        binding.verifyPswFailedTip.text = message
        binding.verifyPswFailedTip.visibility = View.VISIBLE
    }

}

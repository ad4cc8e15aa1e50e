/*
 * Handles a click with one of six actions, chosen by the integer `type` given at construction, on
 * a `target` whose class depends on that type. Type 0 logs the login click and opens the SMS
 * log-in on an `SppLoginView`. Type 1 floods the main handler of a `BlockTestActivity`. Type 2
 * refreshes a captcha. Type 3 triggers back navigation. Type 4 feeds a keyboard key's text to its
 * callback. Any other value clears a `PInput` and forwards the click.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.analytics.CaptchaRefreshListener
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.plugin.PluginSetupTask
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.home.native_home.HomeRunnable
import com.dalveren.demoluban.portal.block.BlockTestActivity
import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaController
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel
import com.dalveren.dalnezo.common.ui.BaseActivity
import com.dalveren.dalnezo.keyboard.keyboard.KeyboardBaseView
import com.dalveren.ui.component.input.PInput

class ClickDispatchListener(
    target: Any,
    private val type: Int
) : View.OnClickListener {
    /**
     * Kept as `Any`, and each branch casts it to its own class, so a target that doesn't match the
     * type throws ClassCastException only when the view is clicked.
     */
    private val target: Any = target

    override fun onClick (v: View?) {
        // Only 0 to 4 have their own branches, so a type of 5, -1 or any other value falls to the
        // `else` branch and casts the target to `PInput`.
        when (type) {
            0 -> {
                val target = target as SppLoginView
                val trackContext =
                    TrackingHelper.getTrackContext2(
                        target.activity
                    )
                // A null track context only skips the click log; the flow event and the navigation
                // still happen.
                trackContext?.logClick("login")
                FlowTracker.recordFlowEventWithType("login", "sms_login", null, "1")
                target.openSmsLogin()
            }

            1 -> {
                val target = target as BlockTestActivity
                // Queues 100 copies of the same runnable with no delay.
                for (i in 0 until 100) {
                    target.mainHandler.post(HomeRunnable.testMessageTask)
                }
                target.mainHandler.post(PluginSetupTask.TEST_MESSAGES)
                for (i in 0 until 100) {
                    target.mainHandler.postDelayed(HomeRunnable.testMessageTask, 180000L) // 3 min
                }
                // Posted with no delay, so this runs right after the first `TEST_MESSAGES` and
                // well before the 100 delayed tasks, which wait 180000 ms.
                target.mainHandler.post(PluginSetupTask.TEST_MESSAGES)
            }

            2 -> {
                val listener = (target as PasswordViewModel).listener
                if (listener != null) {
                    // Each part of the listener is cast separately, to a controller, a view and a
                    // callback, and all three are needed for the refresh call; a null listener
                    // makes the click do nothing.
                    val refreshAction = listener as CaptchaRefreshListener
                    (refreshAction.controller as CaptchaController).refreshCaptcha(
                        refreshAction.view as PasswordViewModel,
                        refreshAction.callback as CaptchaController.CaptchaCallback
                    )
                }
            }

            3 -> {
                (target as BaseActivity<*, *>).apply {
                    onBackPressed()
                }
            }

            4 -> {
                val target = target as KeyboardBaseView
                // Non-text views and a keyboard with no callback are ignored.
                if (v !is TextView || target.keyClickCallback == null) {
                    return
                }
                val textView = v as TextView
                if (textView.text != null) {
                    var str: String? = textView.text.toString()
                    val securityCrypto = target.securityCrypto
                    // With encryption on, the callback gets cipher text from `securityCrypto`
                    // instead of the key's label.
                    if (securityCrypto != null && securityCrypto.isEncryptEnabled()) {
                        str = target.securityCrypto!!.getCipherText()
                    }
                    // `TextUtils.equals(str, null)` is true only when `str` is null, so a null
                    // cipher text skips `onInput`.
                    if (!TextUtils.equals(str, null)) {
                        target.keyClickCallback!!.onInput(str)
                    }
                }
            }

            else -> {
                val numericLetterKeyboard = target as PInput
                // The field is cleared before the trailing-icon listener runs, so that listener
                // sees an empty input; it gets the same clicked view `v`.
                numericLetterKeyboard.inputEt.setText("")
                val disableLongClickListener =
                    numericLetterKeyboard.trailingIconListener
                disableLongClickListener?.onClick(v)
            }
        }
    }
}

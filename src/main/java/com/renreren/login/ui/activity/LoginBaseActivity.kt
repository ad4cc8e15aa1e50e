/*
 * Base for login screens. On success it closes both login flow traces as successful, asks the view
 * model to show any post-login guide, and hides loading. On failure it picks a dialog or a message
 * from the result code and records the unified SMS flow as failed. Subclasses supply the OTP view
 * model that the success path calls into.
 */
package com.renreren.login.ui.activity

import com.renreren.common.manager.ErrorManager
import com.renreren.login.model.LoginResult
import com.renreren.support.ui.BaseLocalizedActivity
import com.beeasy.renreren.R
import com.dalveren.app.e2ereporting.FlowTracker
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.merge_common.dialog.CommonDialog
import com.ixbevo.merge_common.ext.getPopupWidthPx
import com.ixbevo.merge_common.utils.ErrorDialogs

abstract class LoginBaseActivity : BaseLocalizedActivity() {

    abstract fun getViewModel(): LoginOTPViewModel

    /**
     * Both flows are finished with the tracker's current status value, and the guide is requested
     * before loading is dismissed.
     */
    fun onLoginSucceeded() {
        FlowTracker.finishFlow(
            "login",
            MetricFactory.Status.SUCCESS,
            FlowTracker.currentStatus.value
        )
        FlowTracker.finishFlow(
            "sms_login_unified",
            MetricFactory.Status.SUCCESS,
            FlowTracker.currentStatus.value
        )

        getViewModel().showPostLoginGuideIfNeed(this)
        dismissLoading()
    }

    open fun handleLoginError(data: LoginResult) {
        val code = data.code
        when (code) {
            // Code 100022 shows the banned-account dialog. Its button goes through kind 1 of
            // LoginDialogClickListener, which opens contact support for this activity.
            100022 -> {
                ErrorDialogs.showAccountBannedDialog(
                    this,
                    LoginDialogClickListener(
                        this,
                        1
                    ),
                    DismissListener.FLOW_DISMISS
                )
            }
            // Code 100034 shows a dialog that cannot be cancelled, with a banner sized from the
            // popup width. Its only button just dismisses the dialog.
            100034 -> {
                // The same value sets both banner width and banner height, so the banner is
                // square.
                val height = getPopupWidthPx()
                CommonDialog.Builder(this).run {
                    layoutType = 0
                    title = androidx.appcompat.g.S(R.string.spp_login_error_popup_title_root)
                    message = androidx.appcompat.g.S(R.string.spp_login_error_popup_text_root)
                    bannerRes = R.drawable.spp_user_anti_reject_banner
                    bannerHeight = height
                    bannerWidth = height
                    positiveText =
                        androidx.appcompat.g.S(R.string.spp_login_error_popup_button_ok)
                    positiveListener = DismissDialogListener.DISMISS_LISTENER
                    cancelable = false
                    create()
                }?.show()
            }
            else -> {
                // Any other code falls back to the generic error display with the server's
                // message.
                ErrorManager.showError(data.message)
            }
        }

        // Runs for every code, including both dialog cases, and attaches the code as a label; for
        // example code 100034 gives the label code=100034. Only the unified SMS flow is recorded
        // here, not the login flow.
        FlowTracker.recordFlowEnd(
            "sms_login_unified",
            MetricFactory.Status.FAIL,
            FlowTracker.currentStatus.value,
            Labels().apply {
                put("code", code.toString())
            }
        )
    }
}

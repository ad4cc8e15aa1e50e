/*
 * Serves as one click listener for several screens, choosing the action by type and casting target
 * to the screen that action belongs to. Types 0 to 6 each map to one screen class, and any other
 * value goes to the liveness intro fragment, so a mismatched target fails with ClassCastException
 * on click. Each branch works only on its target and on static helpers, and the class keeps no
 * state beyond the two constructor fields.
 */
package com.renreren.login.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.beeasy.renreren.R
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.login.spp.SppLoginView
import com.dalveren.app.ui.auth2.signup.relink.ExistedUserV2View
import com.dalveren.app.ui.maps.BaseMapLocationView
import com.dalveren.app.ui.maps.HmsMapLocationSelectView
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.password.ui.verify.VerifyPasswordDialogFragment
import com.dalveren.dalnezo.common.util.PermissionUtil
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckCore
import com.dalveren.dalnezo.livenesscheck.tracking.LivenessTracking
import com.dalveren.dalnezo.livenesscheck.ui.fragment.IntroFragment
import com.ixbevo.basesdk.util.TrackingUtil
import com.ixbevo.merge_common.services.PaymentLauncher

class ClickDispatcher2(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as LoginAreaCodeActivity
                // The selected country is handed back before finish is called.
                activity.returnSelectedCountry(activity.findSelectedCountry())
                activity.finish()
            }
            1 -> {
                val activity = target as THVNLinkShopeeActivity
                // If the router has no launcher registered, the safe call skips the launch and the
                // click does nothing.
                ServiceRouter.get(PaymentLauncher::class.java)
                    ?.launch(activity, true, androidx.browser.customtabs.NoOpLauncherCallback())
            }
            2 -> {
                val loginView = target as SppLoginView
                // Both tracking calls run before the SMS login opens, and the click event is
                // skipped when no track context is found.
                TrackingHelper.getTrackContext2(loginView.activity)?.trackClick("login")
                FlowTracker.recordFlowEventWithType("login", "sms_login", null, "0")
                loginView.openSmsLogin()
            }
            3 -> {
                val relinkView = target as ExistedUserV2View
                relinkView.biTrackerV3?.trackClick("create_a_new_account")
                // The keyboard is hidden before the flow controller acts, so it is already gone
                // when the primary action moves the screen on.
                relinkView.hideKeyboard()
                val presenter = relinkView.presenter
                presenter.flowController.onPrimaryAction()
            }
            4 -> {
                val mapView: BaseMapLocationView = target as HmsMapLocationSelectView
                mapView.finishActivity()
            }
            5 -> {
                val editText = target as CustomRobotoEditText
                // The same clicked view is forwarded to the edit text's clear listener; with no
                // listener set, nothing happens.
                editText.clearButtonClickListener?.onClick(view)
            }
            6 -> {
                val dialog = target as VerifyPasswordDialogFragment
                SdkUtil.logInfo("VerifyPasswordDialogFragment", "user click cancel button, dialog dismiss")
                TrackingUtil.reportEvent("verify_pin", "click_close", null, null, null)
                // The dialog is dismissed first, and only then is onCancel called on it.
                dialog.dismiss()
                dialog.onCancel()
            }
            else -> {
                val fragment = target as IntroFragment
                LivenessTracking.trackClick("shopee_pay_kyc_liveness_check_instruction", "start", "")
                val context: Context? = fragment.context
                val permissions = LivenessCheckCore.REQUIRED_PERMISSIONS
                // Navigation happens only when hasPermissions reports every required permission as
                // granted; otherwise the fragment asks for them.
                if (!PermissionUtil.hasPermissions(context, *permissions)) {
                    androidx.biometric.b0.e("IntroFragment", "checkPermissions failed")
                    // The user's answer comes back to the fragment's permission result callback
                    // with request code 733.
                    fragment.requestPermissions(permissions, 733)
                } else {
                    LivenessTracking.trackLeavePage("shopee_pay_kyc_liveness_check_instruction")
                    fragment.navigateTo(R.id.action_IntroFragment_to_LivenessCheckFragment, Bundle())
                }
            }
        }
    }
}

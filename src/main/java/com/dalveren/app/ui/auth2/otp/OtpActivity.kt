/*
 * Hosts the OTP verification page. It builds a LoginComponent for injection, takes the current
 * flow controller from FlowRegistry, which must be an OtpFlow, and wraps it in an OtpPageView set
 * as the page content. Results from the captcha screen (1021) and the channel picker (1022) either
 * finish the activity or pass the new channel to that view. It also reports the verification
 * method and back presses for tracking.
 */
package com.dalveren.app.ui.auth2.otp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.control.AppNavigator
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.BaseAuthActivity
import com.dalveren.app.ui.auth2.otp.base.BaseOtpView
import com.dalveren.app.ui.auth2.otp.v4.OtpPageView
import com.dalveren.app.ui.auth2.otp.v4.OtpSettingsEventData
import com.dalveren.app.util.ComponentProvider
import com.dalveren.protocol.shop.VcodeActionType
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import flowstate.FlowRegistry

@EActivity
open class OtpActivity : BaseAuthActivity(), ComponentProvider, AuthFlowCallbacks {

    /**
     * Set only in initLoginComponent, so getComponent throws if it is called before that runs.
     */
    lateinit var loginComponent: LoginComponent

    override val moduleName: String
        get() = "login"

    override fun getPageName(): String = "otp"

    override val trackingEventName: String
        get() = "shopee_pay_enter_verification_code"

    /**
     * The annotation goes on the setter of the overridden property, so the intent extra is
     * injected through it.
     */
    @set:Extra
    override var fromSource: String? = null

    override fun isSecureScreen(): Boolean = false

    /* for spp free login */
    @Extra
    @JvmField
    var verificationType: String? = null

    @Extra
    @JvmField
    var eventData: OtpSettingsEventData? = null

    /**
     * Kept so that onActivityResult can pass channel changes to the view built in initPage.
     */
    var otpView: BaseOtpView? = null

    override fun getComponent(): Any? = loginComponent

    override fun initLoginComponent(appUserComponent: AppUserComponent) {
        loginComponent = LoginComponent(ActivityModule(this), appUserComponent)
        loginComponent.inject(this)
    }

    /**
     * 上报验证方式：优先使用来源参数
     */
    override fun trackVerificationMethod() {
        val from = fromSource
        // With no fromSource, the label comes from mapping the SEND_WHATS_APP_OTP value through
        // this table, and any value outside 1 to 7 gives "unknown".
        val surName = if (from.isNullOrEmpty()) {
            when (VcodeActionType.SEND_WHATS_APP_OTP.value) {
                1 -> "sms"
                2 -> "voice call"
                3 -> "whatsapp"
                4 -> "email"
                5 -> "zalo"
                6 -> "viber"
                7 -> "uis"
                else -> "unknown"
            }
        } else {
            from
        }
        // If there is no tracking context, the event is dropped without error.
        TrackingHelper.getTrackContext2(this)?.trackEvent(
            trackingEventName,
            JsonObject().apply {
                addProperty("verification_method", surName)
            }
        )
    }

    override fun initPage(savedInstanceState: Bundle?) {
        try {
            val flow = FlowRegistry.controller
            // A flow of another type is reported and thrown, and the catch below then finishes the
            // activity and reports it a second time; a null flow skips this check and the activity
            // finishes after the let.
            if (flow != null && flow !is OtpFlow) {
                val message =
                    "There is no flow provided this type, expect=${OtpFlow::class.java} actual=${flow::class.java}"
                LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(
                    IllegalStateException("There is no flow provided this type"),
                    message
                )
                throw IllegalStateException(message)
            }
            (flow as OtpFlow?)?.let { otpFlow ->
                OtpPageView(this, otpFlow, verificationType, eventData).let {
                    // Called by hand because the view is built directly rather than inflated, so
                    // the framework never calls it.
                    it.onFinishInflate()
                    otpView = it
                    setPageContent(it)
                }
            } ?: finish()
        } catch (e: Exception) {
            // Any failure while building the page, including the type mismatch above, closes the
            // activity instead of leaving it empty.
            finish()
            LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(
                e,
                "setContentView error ${javaClass.toString()}"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1021 -> {
                //图形验证码退出
                if (data?.hasExtra("EXTRA_WEB_CAPTCHA_STATUS") == true) {
                    // The default of 1 is never used because hasExtra was checked first; any
                    // status other than 3 closes the page, while a missing extra keeps it open.
                    val status = data.getIntExtra("EXTRA_WEB_CAPTCHA_STATUS", 1)
                    if (status != 3) {
                        finish()
                    }
                }
            }
            1022 -> when {
                // On OK, the picked channel is read with SMS as the default and forwarded to the
                // view, which does nothing if initPage failed.
                Activity.RESULT_OK == resultCode -> {
                    data?.getIntExtra(
                        "current_select_channel",
                        VcodeActionType.SEND_SMS_OTP.value
                    )?.let {
                        otpView?.onChannelChanged(it)
                    }
                }
                // Result code 2 keeps the page open, and any other code, including
                // RESULT_CANCELED, finishes it.
                2 == resultCode -> {
                    // do nothing
                }
                else -> {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, then AppNavigator, then the back click is
        // recorded.
        super.onBackPressed()
        AppNavigator.handleBack(this)
        FlowTracker.recordFlowEvent(
            "login",
            "otp_click_back",
            null
        )
    }
}

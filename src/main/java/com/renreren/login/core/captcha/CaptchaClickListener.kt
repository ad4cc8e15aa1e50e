/*
 * Handles clicks for three views, with type choosing the action and the class that target is cast
 * to. TYPE_CAPTCHA tracks an analytics event carrying the host's phone number. TYPE_ANTI_REJECT
 * opens a help page through NavigationService. Any other value clears an edit field and forwards
 * the click to its clear-button listener.
 */
package com.renreren.login.core.captcha

import android.view.View
import android.widget.TextView
import com.renreren.login.ui.activity.CaptchaEventListener
import com.dalveren.app.ui.auth2.antireject.AntiRejectActivity
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.design.edittext.CustomRobotoEditText
import com.ixbevo.merge_common.services.AnalyticsTracker
import com.ixbevo.merge_common.services.NavigationService

class CaptchaClickListener(val target: Any?, val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            TYPE_CAPTCHA -> {
                // A null host skips tracking. A non-null host must also be a CaptchaEventListener,
                // and the AnalyticsTracker service must exist, or the cast or !! throws.
                val host = target as CaptchaController.CaptchaHost?
                if (host != null) {
                    val phone = (host as CaptchaEventListener).activity.viewModel.phoneNumber
                    ServiceRouter.getService(AnalyticsTracker::class.java)!!
                        .trackWithSource(
                            "enter_code_above",
                            "captcha_verification_popup", com.chinanetcenter.wcs.android.entity.c.f(phone), "shopee_pay_login_enter_phone_number"
                        )
                }
            }

            TYPE_ANTI_REJECT -> {
                val activity = target as AntiRejectActivity
                // If no NavigationService is registered, the click does nothing.
                ServiceRouter.getService(NavigationService::class.java)?.openUrl(activity, "https://help.example/portal/11")
            }

            else -> {
                // Reached for TYPE_CLEAR and for any other unknown type. The clear-button listener
                // receives the same clicked view v.
                val view = target as CustomRobotoEditText
                view.editText?.setText("", TextView.BufferType.EDITABLE)
                view.clearButtonClickListener?.onClick(v)
            }
        }
    }

    companion object {
        const val TYPE_CAPTCHA = 0

        const val TYPE_ANTI_REJECT = 1

        const val TYPE_CLEAR = 2
    }
}

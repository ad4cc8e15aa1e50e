/*
 * Concrete OTP view whose SendOtpPresenter is filled by injection from the LoginComponent of its
 * hosting context, and which also carries optional settings event data.
 */
package com.dalveren.app.ui.auth2.otp.v4

import android.content.Context
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.otp.OtpFlow
import com.dalveren.app.ui.auth2.otp.base.BaseOtpView
import com.dalveren.app.util.ComponentProvider

open class OtpView(context: Context, delegate: OtpFlow, id: String?, val settingsEventData: OtpSettingsEventData?) :
    BaseOtpView(context, delegate, id) {

    override lateinit var presenter: SendOtpPresenter

    /**
     * The context must implement ComponentProvider and return a LoginComponent, or the casts
     * throw.
     */
    init {
        ((context as ComponentProvider).getComponent() as LoginComponent).inject(this)
    }
}

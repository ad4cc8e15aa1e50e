/*
 * Auth activity that builds its own LoginComponent, injects itself with it, exposes it through
 * ComponentProvider, and shows a ReclaimPhoneFailureView built from userData as the page.
 */
package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.BaseAuthActivity
import com.dalveren.app.util.ComponentProvider

open class LegacySignUpActivity : BaseAuthActivity(), ComponentProvider {

    @JvmField
    var userData: UserData? = null

    private lateinit var loginComponent: LoginComponent

    /**
     * Reading this before initLoginComponent has run throws, since loginComponent is lateinit.
     */
    override fun getComponent(): Any{
        return loginComponent
    }

    override fun initLoginComponent(appUserComponent: AppUserComponent) {
        val activityModule = ActivityModule(this)
        loginComponent = LoginComponent(activityModule, appUserComponent).apply {
            inject(this@LegacySignUpActivity)
        }
    }

    override fun initPage(intent: Bundle?) {
        val view = ReclaimPhoneFailureView(this, userData)
        // A view made in code gets no onFinishInflate call from an inflater, so it is called by
        // hand before the view becomes page content.
        view.onFinishInflate()
        setPageContent(view)
    }
}

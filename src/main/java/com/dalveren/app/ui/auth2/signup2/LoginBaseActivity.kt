/*
 * Hosts the sign-up page. The login component is built and injected first; initPage then creates
 * an AnnotatedSignUpView from the intent extras, or an empty Bundle when there are none, and
 * installs it as page content. getComponent exposes that component, so reading it before
 * initLoginComponent fails on the uninitialized lateinit. Back presses are recorded for the login
 * flow with result code 81003.
 */
package com.dalveren.app.ui.auth2.signup2

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.BaseAuthActivity
import com.dalveren.app.util.ComponentProvider
import androidx.cardview.AppHolder

@Suppress("DEPRECATION")
open class LoginBaseActivity : BaseAuthActivity(), ComponentProvider, AuthFlowCallbacks {

    override var fromSource: String? = null

    lateinit var loginComponent: LoginComponent

    lateinit var loginView: SignUpView


    override fun initLoginComponent(appUserComponent: AppUserComponent) {
        loginComponent = LoginComponent(ActivityModule(this), appUserComponent)
        // Injects this activity; getComponent returns this same component.
        loginComponent.inject(this)
    }

    override fun initPage(bundle: Bundle?) {
        val parameter: Bundle = intent?.extras ?: Bundle()
        val pageView = AnnotatedSignUpView(this, parameter)
        // The view is built in code rather than inflated, so onFinishInflate is called here by
        // hand before the view is stored and shown.
        pageView.onFinishInflate()
        loginView = pageView
        setPageContent(pageView)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Recorded after the default back handling has run.
        FlowTracker.recordFlowResultCode("login", 81003, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so AppHolder has the application before base
        // setup.
        AppHolder.application = application
        super.onCreate(savedInstanceState)
    }

    override fun getComponent(): Any? {
        return loginComponent
    }

    override fun getPageName(): String {
        return "login"
    }

    override fun getInputPageName(): String {
        return "signup_input"
    }

    override fun getPayLoginTrackingName(): String {
        return "shopee_pay_signup_with_mobile_number"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}

/*
 * Shows the existing-account relink page. initPage needs userData plus a FlowRegistry controller
 * that implements SignUpListener, and builds an ExistedUserV2View that serves as both page content
 * and relinkController. Server responses re-enable its login button, and new user data is passed
 * on to it. Any exception while building the page finishes the activity and is reported to the
 * non-fatal tracker.
 */
package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import android.view.View
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.BaseAuthActivity
import com.dalveren.app.ui.auth2.signup.relink.RelinkCallback
import com.dalveren.app.ui.auth2.signup.relink.RelinkController
import com.dalveren.app.ui.auth2.signup.relink.ExistedUserV2View
import com.dalveren.app.util.ComponentProvider
import com.dalveren.protocol.action.ResponseCommon
import flowstate.FlowRegistry

open class SignUpActivity : BaseAuthActivity(), ComponentProvider, AuthFlowCallbacks, RelinkCallback {

    @JvmField
    var userData: UserData? = null

    override var fromSource: String? = null

    private lateinit var loginComponent: LoginComponent

    @JvmField var relinkController: RelinkController? = null

    override val moduleName: String
        get() = "login"

    override fun getPageName(): String {
        return "exist_account_confirm"
    }

    override val trackingEventName: String
        get() = "shopee_pay_is_this_your_account"

    override fun getComponent(): Any {
        return loginComponent
    }

    override fun initLoginComponent(appUserComponent: AppUserComponent) {
        val activityModule = ActivityModule(this)
        loginComponent = LoginComponent(activityModule, appUserComponent).apply {
            inject(this@SignUpActivity)
        }
    }

    override fun initPage(intent: Bundle?) {
        try {
            // A null userData throws IllegalArgumentException, which the catch below turns into
            // finish plus a report.
            val data = requireNotNull(userData) { "userData must not be null" }
            val flow = FlowRegistry.controller
            // Three cases: a controller of another type is reported and thrown, then caught below;
            // a null controller passes this check and finishes silently at the next step; a
            // SignUpListener goes on to build the page.
            if (flow != null && flow !is SignUpListener) {
                val log = "There is no flow provided this type, expect=" +
                        "${SignUpListener::class.java} " +
                        "actual=${if (flow == null) "null" else flow::class.java}"
                LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(IllegalStateException("There is no flow provided this type"), log)
                throw IllegalStateException(log)
            }

            val listener = flow as? SignUpListener ?: run {
                finish()
                return
            }

            relinkController = ExistedUserV2View(this, data, listener)
            // The cast requires the ExistedUserV2View to be a View; it is kept in relinkController
            // so later callbacks can reach it.
            setPageContent(relinkController as View)
        } catch (e: Exception) {
            finish()
            LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, "setContentView error ${this.javaClass}")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Only re-enables the login button; code, api and response are not read, and nothing happens
     * if the page was never built.
     */
    override fun onServerResponse(responseCode: Int, api: String, response: ResponseCommon?) {
        relinkController?.enableLoginButton()
    }

    override fun onUserDataReady(userData: UserData) {
        relinkController?.onUserDataReady(userData)
    }
}

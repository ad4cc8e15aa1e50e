package com.dalveren.app.ui.auth2

import android.os.Bundle
import android.view.WindowManager
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.protocol.action.ResponseCommon

/**
 * Base of the log-in, sign-up and OTP screens. Each screen builds its login component from the
 * user's component in initLoginComponent and lays out its page in initPage. The screens show
 * phone numbers and codes, so they are kept out of screenshots and the recents preview unless a
 * screen opts out through isSecureScreen.
 */
abstract class BaseAuthActivity : BaseActivity() {

    /**
     * Module reported with this screen's tracking events.
     */
    open val moduleName: String
        get() = "login"

    /**
     * Event name reported when the screen's verification method is tracked.
     */
    open val trackingEventName: String
        get() = ""

    open fun getInputPageName(): String = pageName

    open fun getPayLoginTrackingName(): String = trackingEventName

    /** The screen's page type (the page of its tracker and page view): its pay log-in tracking name. */
    override fun getPageType(): String = getPayLoginTrackingName()

    open fun isSecureScreen(): Boolean = true

    /**
     * A server response to one of the screen's requests, with its code and API name; screens that
     * wait on the server override it.
     */
    open fun onServerResponse(responseCode: Int, api: String, response: ResponseCommon?) {
    }

    /**
     * Builds the screen's login component and injects the screen.
     */
    open fun initLoginComponent(appUserComponent: AppUserComponent) {
    }

    override fun injectComponent(component: AppUserComponent?) {
        component?.let { initLoginComponent(it) }
    }

    /**
     * Reports how the user is asked to verify; screens with a verification step override it.
     */
    open fun trackVerificationMethod() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isSecureScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        trackVerificationMethod()
    }
}

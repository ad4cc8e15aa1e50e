/*
 * Base activity for login screens. It holds the login view and the LoginComponent, and hands that
 * component out through getComponent. It takes the page type from the view when one is set and
 * otherwise uses the base class's. On back it clears ReactManager.nativeHomePage.
 */
package com.dalveren.app.ui.auth2.login

import android.os.Bundle
import com.dalveren.app.react.ReactManager
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.BaseAuthActivity
import androidx.cardview.AppHolder
import com.dalveren.app.util.ComponentProvider

abstract class AbstractLoginActivity : BaseAuthActivity(), ComponentProvider, AuthFlowCallbacks {
    var loginView: BaseLoginView? = null

    final override var fromSource: String? = null

    /**
     * Must be assigned before getComponent is first called, since reading an unset lateinit
     * throws.
     */
    lateinit var loginComponent: LoginComponent

    override fun getPageType() = loginView?.getPageType() ?: super.getPageType()

    override fun onBackPressed() {
        ReactManager.nativeHomePage = null
        super.onBackPressed()
    }

    final override fun getComponent(): Any =
        loginComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so AppHolder has the application before any base-class creation code
        // runs.
        AppHolder.application = this.application
        super.onCreate(savedInstanceState)
    }
}

/*
 * Reacts to auth-related events from the event bus through a set of EventHandler objects. A failed
 * login is dispatched by its response errcode: -100 disconnects push through the region API
 * bridge, 10 is ignored, and other codes reach onLoginFailed. onLoginFailed records a failure
 * source before calling logout. logout drops any pending login while saving the redirect target,
 * hides the loading controller, and then logs out through the bridge. After a successful login,
 * routeAfterLogin uses the pending React URL once and sends the user home.
 */
package com.dalveren.app.ui.base.legacydelegate

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.hometab.MainPageRoute
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.manager.AccountManager2
import com.dalveren.app.network.processors.data.ProcessorResponse
import com.dalveren.app.react.ReactManager
import com.dalveren.app.ui.auth.login.NewLoginEventData
import com.dalveren.app.ui.common.LoadingController
import com.dalveren.app.ui.proxy.ProxyActivity
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.commonbase.CommonEventHandler
import com.dalveren.protocol.action.Notification

/**
 *  Handles login results and account events received from the event bus.
 */
class AuthEventDelegate : CommonEventHandler {
    private val activity: LoadingController by lazy {
        throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
    }
    val navigator: Navigator by lazy {
        throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
    }
    /**
     * Resolved on first use. The app component is force-unwrapped, so a null component throws
     * NullPointerException at that moment, not when the delegate is built.
     */
    private val dataStore by lazy { ShopeeApplication.getInstance().appComponent!!.dataStore() }
    private val configStore by lazy { ShopeeApplication.getInstance().appComponent!!.settingConfigStore() }
    private val sessionStore by lazy { ShopeeApplication.getInstance().appComponent!!.sessionStore() }

    private val mLoginFailReceiver = object : EventHandler {
        override fun onEvent(event: EventReceiver) {
            // The event data must be a ProcessorResponse or the cast throws. A null inner response
            // makes the handler do nothing.
            val response = (event.data as ProcessorResponse).response
            response?.let {
                when (it.errcode) {
                    11, 36 -> throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
                    -100 -> (RegionApiHolder.getApi() as SpaAuthBridge).disconnectPush()
                    10 -> Unit
                    9 -> throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
                    13 -> throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
                    25 -> throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
                    // Codes 4 and 7 take the same path as any unlisted code.
                    4, 7 -> onLoginFailed()
                    else -> onLoginFailed()
                }
            }
        }
    }

    private val mCorruptedEventReceiver = object : EventHandler {
        override fun onEvent(event: EventReceiver) {
            event.data as Notification
            throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
        }
    }

    private val mAccountSuspendedReceiver = object : EventHandler {
        override fun onEvent(event: EventReceiver) {
            throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
        }
    }

    private val mActivateAccountReceiver = object : EventHandler {
        override fun onEvent(event: EventReceiver) {
            throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
        }
    }

    private val mLoginSuccess = object : EventHandler {
        override fun onEvent(event: EventReceiver) {
            val data = event.data as NewLoginEventData?
            if (!(data != null && 6 == data.loginMethod)) {
                throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
            }
            // Passes this delegate explicitly because routeAfterLogin lives in the companion and
            // has no instance of its own.
            routeAfterLogin(this@AuthEventDelegate, data)
        }
    }

    private val mLoginWith3rdParty = object : EventHandler {
        override fun onEvent(event: EventReceiver) {
            throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
        }
    }

    fun logout() {
        // The session is cleared first, then the loading controller is hidden, and only then does
        // the bridge log out.
        clearSession()
        activity.hide()
        (RegionApiHolder.getApi() as SpaAuthBridge).logout()
    }

    fun onLoginFailed() {
        // An existing "autologin_fail" source is kept. Any other value, for example null or
        // "home", is replaced with "login_fail".
        if ("autologin_fail" != FlowTracker.defaultSource) {
            FlowTracker.defaultSource = "login_fail"
        }
        logout()
    }

    companion object {
        fun routeAfterLogin(delegate: AuthEventDelegate, loginEvent: NewLoginEventData?) {
            // if user trying to switch account, no need to redirect user
            if (loginEvent != null && !loginEvent.isSwitchAccount) {
                val pendingRoute = ReactManager.pendingUrl
                // Cleared before navigating, so the pending URL is used once and a later login
                // will not replay it.
                ReactManager.pendingUrl = null
                val pushableTabId = MainPageRoute.defaultTabId
                // TextUtils.isEmpty treats null and "" alike. Both go to goToHome, and either
                // branch passes the same default tab id.
                if (!TextUtils.isEmpty(pendingRoute)) {
                    delegate.navigator.goToHomeWithRoute(pendingRoute, pushableTabId)
                } else {
                    delegate.navigator.goToHome(pushableTabId)
                }
            }
        }
    }

    fun clearSession() {
        // The redirect target is saved only when a pending login exists; otherwise nothing is
        // written to the session store.
        if (AccountManager2.pendingLogin != null) {
            AccountManager2.pendingLogin = null
            sessionStore.saveRedirectTarget(ProxyActivity.redirectTarget)
        }
    }
}

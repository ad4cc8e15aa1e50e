/*
 * Singleton that ties the gateway token state to the app's login state. It returns cached user
 * info only while a token exists, and it drives a forced logout when the token expires. A forced
 * logout sets the login core to LOGOUT and posts the account status on the event bus, always from
 * the main thread. showPopup posts the same event without changing login state. Login state and
 * the user id are read from the region API cast to SpaAuthBridge.
 */
package com.dalveren.app.ui.auth2.spp

import com.beeasy.renreren.R
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.auth2.spp.model.AccountStatus
import com.dalveren.app.util.MainThreadHelper
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.merge_common.services.user.LogoutReason
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.network.gateway.token.TokenObserver
import com.dalnezo.spp.DalneZo

class SppAuthManager: TokenObserver {

    @JvmField
    var userInfo: UserInfo? = null

    /**
     * Returns null whenever the gateway token is empty, even if userInfo is still set.
     */
    @Synchronized
    fun getUserInfo(): UserInfo? {
        DalneZo.instance
        if(GatewayTokenManager.getInstance().isTokenEmpty()){
            return null;
        }else{
            return userInfo;
        }
    }


    override fun onTokenExpired() {
        SpLoggerHelper.log("SppAuthManager onRefreshTokenInvalid")
        // The default flow source is set even when the popup is skipped.
        FlowTracker.defaultSource = "spp_token_expired"
        // While the app is already logging out, no second forced logout is started.
        if(!ShopeeApplication.getInstance().loggingOut){
            onForceLogout(AccountStatus(androidx.appcompat.g.S(R.string.login_expired_popup_title),
                androidx.appcompat.g.S(R.string.login_expired_popup_text),
                AccountStatus.StatusType.EXPIRED))
        }
    }

    override fun onTokenRefreshed() {
        SpLoggerHelper.log("SppAuthManager onAccessTokenInvalid")
    }

    fun onForceLogout(status: AccountStatus){
        // Both branches run the same three steps: refresh the service, set LOGOUT with
        // TOKEN_INVALID, then post the status. Off the main thread, these steps are posted to the
        // main handler instead of run inline.
        if (MainThreadHelper.isMainThread()) {
            val loginCore = (RegionApiHolder.getApi() as SpaAuthBridge).getLoginCore()
            loginCore.refreshService()
            loginCore.updateStatus(LoginStatus.LOGOUT, LogoutReason.TOKEN_INVALID)
            ShopeeApplication.getInstance().appComponent!!.eventBus()
                .postEvent("SPP_REFRESH_TOKEN_INVALID", EventReceiver().apply { data = status })
        } else {
            MainThreadHelper.getMainHandler().post {
                val loginCore = (RegionApiHolder.getApi() as SpaAuthBridge).getLoginCore()
                loginCore.refreshService()
                loginCore.updateStatus(LoginStatus.LOGOUT, LogoutReason.TOKEN_INVALID)
                ShopeeApplication.getInstance().appComponent!!.eventBus()
                    .postEvent("SPP_REFRESH_TOKEN_INVALID", EventReceiver().apply { data = status })
            }
        }
    }

    fun isLoggedIn(): Boolean {
        // The cast throws ClassCastException if the region API is not a SpaAuthBridge. getUserId
        // and the methods below depend on the same cast.
        return (RegionApiHolder.getApi() as SpaAuthBridge).isLoggedIn()
    }

    /** The wallet account is in use: a user is signed in (the data points run only then). */
    fun isEnabled(): Boolean = isLoggedIn()

    fun getUserId(): Long {
        return (RegionApiHolder.getApi() as SpaAuthBridge).getUserId()
    }

    /**
     * The key that per-user stores and configs carry (AppUserModule's store names, the bottom-tab
     * config, the ABT user): the signed-in user's id, 0 when signed out.
     */
    val loginTimestamp: Long
        get() = getUserId()

    /**
     * Shows the account status popup over the current screen without logging out: the status is
     * posted on the main thread as onForceLogout posts it.
     */
    fun showPopup(status: AccountStatus) {
        // Always posted to the main handler, even when the caller is already on the main thread.
        MainThreadHelper.getMainHandler().post {
            ShopeeApplication.getInstance().appComponent!!.eventBus()
                .postEvent("SPP_REFRESH_TOKEN_INVALID", EventReceiver().apply { data = status })
        }
    }


    companion object {

        /**
         * Kotlin's default lazy is synchronized, so at most one instance is created. getInstance
         * and get both return that same instance.
         */
        private val lazyInstance: SppAuthManager by lazy {
            SppAuthManager()
        }

        @JvmStatic
        fun getInstance() = lazyInstance

        @JvmStatic
        fun get() = lazyInstance

    }


}

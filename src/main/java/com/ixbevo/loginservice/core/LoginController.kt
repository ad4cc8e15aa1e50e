package com.ixbevo.loginservice.core

import com.renreren.common.kvstore.KvStore
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.services.PlaybackTimer
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.merge_common.services.user.LoginStatusListener
import com.ixbevo.merge_common.services.user.LogoutReason
import com.ixbevo.merge_common.services.user.UserState
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.sdk.common.storage.MmkvStorage

/**
 * Process-wide holder of the login state; listeners hear only real LOGIN and LOGOUT transitions.
 */
class LoginController {

    companion object {
        /**
         * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls
         * share one instance.
         */
        private val shared by lazy { LoginController() }

        @JvmStatic
        fun getInstance() = shared
    }

    @JvmField
    val listeners = ArrayList<LoginStatusListener>()

    @Volatile
    @JvmField
    var userState: UserState = UserState(LoginStatus.INIT)

    @JvmField
    val storage: MmkvStorage =
        KvStore.getInstance().getStorageProvider().getStorage("activate_flow_storage")

    /**
     * Notifies all registered [LoginStatusListener]s about a change in login status.
     *
     * <p>This method will invoke {@link LoginStatusListener#onLogin()} on all registered listeners
     * if the new state is {@link LoginStatus#LOGIN}, and {@link LoginStatusListener#onLogout()}
     * if the new state is {@link LoginStatus#LOGOUT}.
     *
     * @param state the new {@link UserState} containing the updated login status
     */
    fun notifyListeners(state: UserState) {
        // INIT and any other status notify no listener.
        when (state.loginStatus) {
            LoginStatus.LOGIN -> listeners.toList().forEach { it.onLogin() }
            LoginStatus.LOGOUT -> listeners.toList().forEach { it.onLogout() }
            else -> {}
        }
    }

    /**
     * Updates the current user login status and the associated logout reason.
     *
     * <p>This method is synchronized. If the new status matches the existing one,
     * the update is skipped.
     *
     * @param status the new {@link LoginStatus} to set
     * @param reason optional {@link LogoutReason} stored with the new state
     */
    @Synchronized
    fun updateStatus(status: LoginStatus, reason: LogoutReason?) {
        // A repeated status returns early, so logoutReason keeps its earlier value even when a new
        // reason is passed.
        if (this.userState.loginStatus == status) {
            SdkUtil.logDebugService("LoginController", "当前状态相同，不触发回调")
            return
        }
        SdkUtil.logInfoPrefixed("LoginController", "当前登录状态转变为 $status")
        // Both fields are set before notifying so listeners read the new status and reason.
        userState.loginStatus = status
        userState.logoutReason = reason
        notifyListeners(userState)
    }

    /**
     * Calls [PlaybackTimer.pause] on the routed service; fails if the service is not registered.
     */
    fun refreshService() {
        ServiceRouter.getInstance().getService(PlaybackTimer::class.java)!!.pause()
    }

    /**
     * Checks whether the gateway token manager reports a valid token.
     *
     * @return true if the token is valid, false otherwise
     */
    fun isTokenValid(): Boolean {
        return GatewayTokenManager.getInstance().isTokenValid()
    }

}

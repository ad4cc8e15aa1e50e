package com.dalveren.app.util.diff

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import base.MessageTcpV2
import com.renreren.common.kvstore.KvStore
import com.renreren.common.util.LifecycleMonitorManager
import com.renreren.login.rnmodule.delegate.AuthFlowLifecycle
import com.renreren.login.rnmodule.delegate.DelegateResult
import com.google.android.play.core.assetpacks.b1
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkSender
import com.dalveren.app.util.tcp.TcpClient
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.loginservice.core.LoginServiceFactory
import com.ixbevo.loginservice.core.LogoutAuthCallback
import com.ixbevo.merge_common.locale.AppRegion
import com.ixbevo.merge_common.services.PlaybackTimer
import com.ixbevo.merge_common.services.user.CompletionCallback
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.merge_common.services.user.LogoutReason
import com.ixbevo.merge_common.services.user.UserAuthService
import com.ixbevo.message_center.PushChannelProvider
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.notification.ClearAuthCallback
import com.ixbevo.notification.PushChannelManager
import com.ixbevo.notification.channel.PushChannelProviderFactory
import com.ixbevo.sdk.common.storage.MmkvLibraryLoader
import com.ixbevo.tcp.TcpManager
import com.ixbevo.tcp.model.TcpRequest
import com.ixbevo.tcp.utils.IdGenerator
import com.dalnezo.biz.spp.auth.LogoutApiCallback
import com.dalnezo.biz.spp.auth.LogoutResponse
import com.dalnezo.spp.DalneZo
import com.tencent.mmkv.MMKV
import java.io.File

/**
 * Region-specific bridge that sets up storage, lifecycle, push and login services for the given
 * region, and handles logout.
 */
class SpaAuthBridge(
    @JvmField val application: Application,
    @JvmField val region: AppRegion
) : RegionApi {
    /**
     * LoginController.getInstance() runs only on the first getLoginCore call, and later calls
     * reuse that result.
     */
    @JvmField
    val loginCoreLazy: Lazy<LoginController> = lazy { LoginController.getInstance() }

    /** The login core, made on first use. */
    @get:JvmName("loginCoreValue")
    val loginCore: LoginController
        get() = loginCoreLazy.value

    /** The home page showing is an event of the region's "homepage" flow (the E2E flow metrics). */
    override fun reportHomepageShown(activity: android.app.Activity) {
        com.dalveren.app.e2ereporting.FlowTracker.recordFlowEvent("homepage", "homepage_shown", activity.javaClass.simpleName)
    }

    override fun isLoggedIn(): Boolean {
        // obtain the auth service before reading the token state
        DalneZo.instance.authService.helper
        return GatewayTokenManager.getInstance().isLoggedIn
    }

    override fun initialize(application: Application) {
        // These are set first because the lifecycle registration below reads
        // androidx.cardview.AppSessionState.h, and logout reads androidx.appcompat.g.n as the country.
        androidx.appcompat.g.n = region
        androidx.cardview.AppSessionState.h = application
        b1.b = application
        // register custom msp storage
        if (application == null) {
            throw IllegalArgumentException("KvStoreManager create failed. Params can not be null.")
        }
        // Storage lives under the app files directory, for example <filesDir>/mmkv.
        val rootDir = "${application.filesDir.absolutePath}${File.separator}mmkv"
        // MMKV is initialized only while it has no root dir, so calling initialize again keeps
        // the first setup.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(rootDir, MmkvLibraryLoader(application))
        }
        KvStore.getInstance().storageProvider.getStorage("msp")
        // register lifecycle callback
        val monitor = LifecycleMonitorManager.InstanceHolder.INSTANCE
        androidx.cardview.AppSessionState.h.registerActivityLifecycleCallbacks(monitor)
        ProcessLifecycleOwner.get().lifecycle.addObserver(monitor)
        // register push channel and login services
        ServiceRouter.getInstance().apply {
            register(PushChannelProvider::class.java, PushChannelProviderFactory)
            // make sure the login core exists before its service is registered
            LoginController.getInstance()
            register(UserAuthService::class.java, LoginServiceFactory.instance)
        }
    }

    /** The user session (re)started: a signed-in user's push channel is connected. */
    fun refresh() {
        if (isLoggedIn()) {
            connectPush()
        }
    }

    override fun isPushEnabled(): Boolean {
        // The signed-in user's push channel or the app's TCP channel (the one NetworkSender.reset reconnects; before a log-in, the only one).
        return PushChannelManager.instance.isConnected || (NetworkSender.getInstance().transport as? TcpClient)?.isConnected == true
    }

    /**
     * 登出
     */
    override fun logout() {
        val loginCore = LoginController.getInstance()
        val callback: CompletionCallback = LogoutCallback()
        // Any status other than LOGIN counts as already logged out: local data is cleared, the
        // restart callback runs, then LOGOUT is broadcast, with no network call.
        if (loginCore.userState.loginStatus != LoginStatus.LOGIN) {
            loginCore.refreshService()
            callback.onComplete()
            loginCore.updateStatus(LoginStatus.LOGOUT, LogoutReason.USER_LOGOUT)
        } else {
            val pushManager = PushChannelManager.instance
            SdkUtil.info("Message-PushChannelManager", "[clearAuth] \u6e05\u9664\u9274\u6743")
            val clientInfo = pushManager.authHandler
            // The timestamp is in whole seconds, so 5_123 ms becomes 5.
            val builder = MessageTcpV2.RequestShopeepayLogout.newBuilder()
                .setRequestid(IdGenerator.generateId())
                .setTimestamp(System.currentTimeMillis() / 1000L)
                .setCountry(androidx.appcompat.g.n.value)
            // Without token info, the request carries an empty token instead of failing.
            val token = GatewayTokenManager.getInstance().tokenInfo?.accessToken ?: ""
            val req = builder.setToken(token).setPlatform("android")
                .setClientIdentifier(clientInfo.buildClientIdentifier())
                .setClientVersion(clientInfo.buildClientVersion())
                .build()
            val tcpManager = TcpManager.getInstance()
            // The push-channel logout is sent whenever the status is LOGIN, whatever the gateway
            // token state is.
            tcpManager.send(TcpRequest(req.requestid, 22, req), ClearAuthCallback())
            val paySdk = DalneZo.instance
            val logoutCallback = LogoutAuthCallback(loginCore, callback)
            val authService = paySdk.authService
            // The gateway logout call is made only while the token manager still reports a login,
            // and its response goes through LogoutApiCallback.
            if (GatewayTokenManager.getInstance().isLoggedIn) {
                SdkUtil.warn("SpaLoginCore", "[logout] has login state, clear token and call logout api.")
                // obtain the auth api before sending the logout request
                authService.helper
                val apiCallback = LogoutApiCallback(authService, logoutCallback)
                // The logout call carries an empty JSON object as its body.
                val body = com.google.gson.JsonObject()
                val requestBuilder = GatewayRequest.Builder<LogoutResponse>()
                requestBuilder.path = "/user/v1/app/logout"
                requestBuilder.body = body
                requestBuilder.responseType = LogoutResponse::class.java
                requestBuilder.method = "POST"
                val request = requestBuilder.build()
                NetworkClient.getInstance().send(request, apiCallback)
            } else {
                loginCore.refreshService()
                callback.onComplete()
                loginCore.updateStatus(LoginStatus.LOGOUT, LogoutReason.USER_LOGOUT)
            }
        }
    }

    /**
     * Finishes the auth flow with [code] when it is not blank, otherwise without a code.
     */
    override fun sendLoginResult(code: String?) {
        if (!code.isNullOrBlank()) {
            AuthFlowLifecycle.finish(DelegateResult(code))
        } else {
            AuthFlowLifecycle.finish(DelegateResult())
        }
    }

    override fun getUserId(): Long {
        val uid = GatewayTokenManager
            .getInstance()
            .tokenInfo
            ?.uid ?: ""

        // A uid that is absent, non-numeric or "0" gives 0 and falls back to the user id service, while
        // "42" gives 42.
        var userId = uid.toLongOrNull() ?: 0L
        if (userId == 0L) {
            // This throws NullPointerException if no user id service (PlaybackTimer, whose
            // elapsed time is the stored user id) is registered with ServiceRouter.
            userId = ServiceRouter.getInstance()
                .get(PlaybackTimer::class.java)!!
                .elapsedTime
        }
        return userId
    }

    override fun getLoginCore(): LoginController {
        return loginCoreLazy.value
    }

    /**
     * 连接推送
     */
    override fun connectPush() {
        PushChannelManager.instance.connect()
    }

    /**
     * 断开推送连接
     */
    override fun disconnectPush() {
        PushChannelManager.instance.disconnect()
    }

    /**
     * Restarts the app once logout completes.
     */
    class LogoutCallback : CompletionCallback {
        override fun onComplete() {
            ShopeeApplication.restartApp(false, null, null)
        }
    }
}

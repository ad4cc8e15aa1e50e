/*
 * Turns a log-in answer from the server into the app's logged-in state. LoginProcessor sends the
 * token log-in request and, when an answer (a ResponseCommon) arrives, acknowledges it and passes
 * it to the LoginFlow held by the app component; a text-only answer becomes a synthetic failure.
 * LoginFlow.handleLoginResult posts failure events on a nonzero errcode; otherwise it runs
 * performSppLogin to exchange the token at the gateway, then stores the user, posts NEW_LOGIN or
 * LOGIN_SUCCESS and starts follow-up syncs. The companion flag isNewLogin is shared state: login()
 * and a successful exchange set it, and handleLoginResult clears it once NEW_LOGIN is posted.
 * LoginSuccessHandler.handle sends device info, registers the push token and, except for log-in
 * type 6, readies chat.
 */
package com.dalveren.app.network.processors.login

import android.util.Pair
import androidx.activity.g
import androidx.core.view.v0
import com.renreren.common.thread.MainThreadExecutor
import com.appsflyer.internal.m
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.android.play.core.assetpacks.b1
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.path.android.jobqueue.JobManager
import com.path.android.jobqueue.network.NetworkEventProvider
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.domain.data.NotificationCategories
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.e2ereporting.LoginSource
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.manager.AccountManager2
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkSerializers
import com.dalveren.app.network.compat.ResponseParser
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.processors.data.ProcessorResponse
import com.dalveren.app.network.processors.login.usecase.LoginObservable
import com.dalveren.app.network.processors.login.usecase.LoginResponse
import com.dalveren.app.network.processors.login.usecase.SwitchAccountLoginObservable
import com.dalveren.app.network.request.SetDeviceInfoRequest
import com.dalveren.app.network.request.chat.ChatReadyRequest
import com.dalveren.app.network.request.spp.ShopeepayRegisterRequest
import com.dalveren.app.network.request.spp.ShopeepayTokenLoginRequest
import com.dalveren.app.pushnotification.PushTokenManager
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.auth.login.NewLoginEventData
import com.dalveren.app.ui.auth2.flow.spp.ActivateFlowEvent
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.util.AbTestManager
import com.dalveren.app.util.CookieUtil
import com.dalveren.app.util.DataHelper
import com.dalveren.app.util.DeviceUtil
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.JobNetworkUtil
import com.dalveren.app.util.SppHelper
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.app.web.WebRegister
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.demoluban.portal.oom.oommaker.OomTask
import com.dalveren.friendcommon.external.decouple_api.FriendNotifier
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi
import com.dalveren.friendcommon.status.net.bean.FriendStatusParams
import com.dalveren.launch.network.LaunchNetworkManager
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.plugins.accountfacade.data.model.AccountLoginEvent
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.react.sdk.ReactSdkUtils
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.SdkEventData
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.message_center.PushChannelProvider
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.network.gateway.token.TokenInfo
import com.dalnezo.biz.spp.auth.ErrorInfo
import com.dalnezo.biz.spp.auth.SppAuthRequest
import com.dalnezo.biz.spp.auth.SppAuthResponse
import com.dalnezo.spp.DalneZo
import login.session.HomepageLaunchInfo
import registry.FlowRegistry

class LoginProcessor : BaseProcessor(), ResponseParser<ResponseCommon> {
    companion object {
        /**
         * Set by login() when newLogin is true and by a successful exchange in performSppLogin;
         * handleLoginResult reads it to choose NEW_LOGIN over LOGIN_SUCCESS, then clears it. It is
         * a companion field, so every instance shares it.
         */
        @JvmField
        var isNewLogin = false
    }

    /**
     * Whether the log-in under way runs unseen (no log-in page waits for it); a flow that logs in
     * again in the page's sight clears it first.
     */
    @JvmField
    var isSilentLogin = false

    override fun getCommand(): Int = 13

    /**
     * Logs the account of [loginId] in with its [loginToken]: the ShopeePay token log-in, whose
     * answer TokenLoginProcessor hands to the log-in flow. [newLogin] makes it count as a new log-in
     * (NEW_LOGIN). [loginMethod] is the method the log-in is reported under (0: none given).
     */
    fun login(loginId: String?, loginToken: String?, newLogin: Boolean, loginMethod: Int) {
        if (newLogin) {
            isNewLogin = true
        }
        // A null token or id is sent as an empty string rather than skipping the request;
        // loginMethod is not used in this method.
        val request = ShopeepayTokenLoginRequest(loginToken ?: "", null)
        request.phone = loginId ?: ""
        request.send()
    }

    /**
     * Keys the parsed answer by its requestid, so the caller can match it to the request that was
     * sent.
     */
    override fun parseResponse(bytes: ByteArray): Pair<String, ResponseCommon> {
        val responseCommon =
            NetworkSerializers.wire.parseFrom(bytes, 0, bytes.size, ResponseCommon::class.java)
        return Pair(responseCommon.requestid, responseCommon)
    }

    /**
     * Only the first payloadSize bytes are parsed. The request is looked up by requestid so that a
     * ShopeepayRegisterRequest can pass its attempt value as the log-in method; any other request
     * passes 0. This path always passes isSwitchAccount false and fromSignUp 0.
     */
    override fun processPayload(payload: ByteArray?, payloadSize: Int) {
        val responseCommon =
            NetworkSerializers.wire.parseFrom(payload, 0, payloadSize, ResponseCommon::class.java)
        // Acknowledged before handling, so a failure further on does not leave the request
        // unacknowledged.
        acknowledge(responseCommon.requestid)
        val loginFlow = ShopeeApplication.getInstance().appComponent!!.loginStatusProcessor()
        val request = RequestManager.getInstance().getRequest(responseCommon.requestid)
        loginFlow.handleLoginResult(
            responseCommon,
            if (request is ShopeepayRegisterRequest) request.attempt else 0,
            false,
            0
        )
    }

    override fun processText(action: String?) {
        // A text answer carries no server result, so it is turned into a failed ResponseCommon
        // with errcode -100 and the action as its requestid; listeners that match on requestid can
        // still find their request. The log-in method passed is -1.
        val responseCommon = ResponseCommon.Builder()
            .requestid(action)
            .errcode(-100)
            .build()
        ShopeeApplication.getInstance().appComponent!!.loginStatusProcessor()
            .handleLoginFailure(responseCommon, -1)
    }

    /**
     * Drives the steps that follow a log-in answer. processPayload reaches it through
     * loginStatusProcessor(), and processText reaches it for failures.
     */
    class LoginFlow(
        val eventBus: NetworkEventBus,
        val settingStore: SettingStore,
        val userInfo: UserInfo,
        val jobManager: JobManager,
        val networkEventProvider: JobNetworkUtil,
        val application: ShopeeApplication,
        val userLoginStore: UserLoginStore,
        val abTestManager: AbTestManager,
        val dataStore: DataStore,
    ) {

        /**
         * When false, performSppLogin returns true at once, so no gateway exchange runs and the
         * log-in goes on as if it had succeeded.
         */
        var sppLoginEnabled = true

        /**
         * True only while RequestManager still holds the request under this requestid and that
         * request is a ShopeepayTokenLoginRequest.
         */
        fun isSppLoginRequest(responseCommon: ResponseCommon): Boolean {
            return RequestManager.getInstance()
                .getRequest(responseCommon.requestid) is ShopeepayTokenLoginRequest
        }

        /**
         * Returns whether handleLoginResult may go on. It returns true at once for a token log-in
         * request or when sppLoginEnabled is off. Otherwise it exchanges responseCommon.token at
         * the gateway and returns true only on a successful exchange that needs no activation. It
         * runs only after errcode was 0, so a false here comes from the exchange or from
         * activation, not from the first answer.
         */
        fun performSppLogin(
            responseCommon: ResponseCommon, loginType: Int, isSppRequest: Boolean,
            fromSignUp: Int,
        ): Boolean {
            if (isSppRequest) return true
            if (!sppLoginEnabled) return true
            val savedTokenInfo: ErrorInfo
            var loginMethod = 2
            // The flow source picks both the reported event and the method sent to the gateway.
            // For example, LOGIN_WITH_SIGNUP gives loginMethod 1 and "sms_login_unified", while
            // any other source keeps 2 and "shopee_login_unified".
            val eventName: String = when (FlowTracker.currentStatus) {
                LoginSource.LOGIN_WITH_LOGIN_SMS -> {
                    loginMethod = 1
                    "sms_login_unified"
                }
                LoginSource.LOGIN_WITH_SIGNUP -> {
                    loginMethod = 1
                    "sms_login_unified"
                }
                else -> {
                    "shopee_login_unified"
                }
            }
            SppAuthManager.getInstance()
            val token = responseCommon.token
            DalneZo.instance.authService.helper
            // exchange the Shopee token for a ShopeePay session
            val authRequest = SppAuthRequest(token, loginMethod, fromSignUp)
            val builder = GatewayRequest.Builder<SppAuthResponse>()
            builder.path = "/user/v1/app/shopee-token/login"
            builder.body = authRequest
            builder.responseType = SppAuthResponse::class.java
            builder.method = "POST"
            val request = builder.build()
            // The result is read on the next line, so this call must finish before the method
            // continues; handleLoginResult waits for it.
            val response = NetworkClient.instance.execute(request)
            if (response.isSuccess()) {
                val authResponse = response.data as SppAuthResponse
                SdkUtil.logInfo("SpaLoginCore", "[loginByOTP] onSuccess")
                val accessToken = authResponse.accessToken
                val refreshToken = authResponse.refreshToken
                val expiry = authResponse.accessTokenExpireAt
                // A missing uid becomes an empty string, which fills both user-id fields of the
                // saved TokenInfo.
                val uidText = authResponse.uid?.toString() ?: ""
                val tokenInfo = TokenInfo(
                    accessToken, expiry, refreshToken, uidText, uidText, authResponse.uidHash
                )
                // The gateway tokens are saved before the success check below, so they are kept
                // even if activation later stops the log-in.
                GatewayTokenManager.instance.saveToken(tokenInfo)
                // On success, ErrorInfo gets the uid, or -1L when there is none. The check below
                // treats a timestamp of -1 as failure and otherwise uses that timestamp as the
                // user id.
                savedTokenInfo = ErrorInfo(authResponse.uid ?: -1L)
            } else {
                savedTokenInfo = ErrorInfo(response.code, response.message)
            }

            if (savedTokenInfo.code == 0 && savedTokenInfo.timestamp != -1L) {
                SpLoggerHelper.instance.logInfo("LoginProcessor" + "SPP 登录成功")
                val uid = savedTokenInfo.timestamp.toString()
                // When CyberEyeManager is not initialised, the uid is not copied into
                // ReactSdkUtils.baseInfo; only a message is passed on.
                if (!CyberEyeManager.isInit) {
                    v0.g_3?.d(
                        "Cybereye-CyberEyeManager",
                        "CybereyeManager have no init, update user_id failed!"
                    )
                } else {
                    ReactSdkUtils.baseInfo = ReactSdkUtils.baseInfo.copy(uid = uid)
                }
                // Two flows end as SUCCESS: the general "login" flow and the one named by
                // eventName.
                FlowTracker.finishFlow(
                    "login",
                    MetricFactory.Status.SUCCESS,
                    FlowTracker.currentStatus.value
                )
                FlowTracker.finishFlow(
                    eventName, MetricFactory.Status.SUCCESS,
                    FlowTracker.currentStatus.value
                )
                AppsFlyerHelper.setUserId(savedTokenInfo.timestamp.toString())
                NotificationCategories.fillUserInfo(responseCommon, userInfo)
                settingStore.setUserInfo(userInfo)
                // Here the log-in info is saved with no store; handleLoginResult saves it again
                // with userLoginStore after this method returns true.
                HomepageLaunchInfo.saveLoginInfo(responseCommon, loginType, null)
                // This makes handleLoginResult post NEW_LOGIN for any log-in that passes through a
                // successful exchange.
                isNewLogin = true
                val activateInfo = ActivateFlowManager.getInstance().checkActivateNeeded()
                // On a first log-in, the log-in type and the full answer as JSON are written under
                // ACTIVE_LOGIN_METHOD and ACTIVE_LOGIN_RESPONSE before EVENT_ACTIVATE_FLOW is
                // posted. Returning false stops handleLoginResult, so none of its later steps run
                // on this path.
                if (activateInfo.appFirstLogin) {
                    val mmkv = ActivateFlowManager.mmkv
                    mmkv.putInt("ACTIVE_LOGIN_METHOD", loginType)
                    mmkv.apply()
                    val responseJson = Gson().toJson(responseCommon)
                    mmkv.putString("ACTIVE_LOGIN_RESPONSE", responseJson)
                    mmkv.apply()
                    SpLoggerHelper.instance
                        .logInfo("LoginProcessor 需要激活，执行激活流程")
                    eventBus.postEvent(
                        "EVENT_ACTIVATE_FLOW",
                        EventReceiver(ActivateFlowEvent(activateInfo, responseCommon, loginType))
                    )
                    return false
                } else if (activateInfo.errorInfo != null) {
                    v0.o(activateInfo.errorInfo?.errMsg)
                    return false
                }
                return true
            } else {
                // The failure events carry the gateway's code and message, not responseCommon's
                // errcode, which is 0 on this path. The code is also recorded as a label on the
                // failed flow.
                SpLoggerHelper.instance.logInfo("LoginProcessor - SPP 登录失败")
                val labels = Labels()
                labels.put("code", savedTokenInfo.code.toString())
                FlowTracker.recordFlowEnd(
                    eventName,
                    MetricFactory.Status.FAIL,
                    FlowTracker.currentStatus.value,
                    labels
                )
                eventBus.postEvent(
                    "LOGIN_FAIL",
                    EventReceiver(
                        ProcessorResponse(
                            savedTokenInfo.code, savedTokenInfo.msg, responseCommon, loginType
                        )
                    )
                )
                eventBus.postEvent(
                    "ACCOUNT_EVENT_LOGIN_FAIL",
                    EventReceiver(AccountLoginEvent(responseCommon.requestid))
                )
                return false
            }
        }

        /**
         * The flag defaults to on, which loads cookies asynchronously. When it is off, a fetch is
         * tried and any Throwable it throws is swallowed; Fetcher.load() runs either way.
         */
        fun obtainCookie() {
            if (FeatureToggle2.isEnabledOrDefault("obtain_cookie_fromapi_async", true)) {
                CookieUtil.loadCookiesAsync()
            } else {
                try {
                    (LaunchNetworkManager.getInstance() as LaunchNetworkManager)
                        .startRequest(CookieUtil.Fetcher.launchRequest)
                    ShopeeApplication.getInstance().appComponent!!.cookieApi().fetchCookies().execute()
                } catch (t: Throwable) {
                    // cookies are still loaded below
                }
                CookieUtil.Fetcher.instance.load()
            }
        }

        /**
         * Posts LOGIN_FAIL and then ACCOUNT_EVENT_LOGIN_FAIL, both built from responseCommon's
         * errcode, err_message and requestid.
         */
        fun handleLoginFailure(responseCommon: ResponseCommon, loginMethod: Int) {
            eventBus.postEvent(
                "LOGIN_FAIL", EventReceiver(
                    ProcessorResponse(
                        responseCommon.errcode, responseCommon.err_message, responseCommon,
                        loginMethod
                    )
                )
            )
            eventBus.postEvent(
                "ACCOUNT_EVENT_LOGIN_FAIL",
                EventReceiver(AccountLoginEvent(responseCommon.requestid))
            )
        }

        fun handleLoginResult(
            responseCommon: ResponseCommon,
            loginMethod: Int,
            isSwitchAccount: Boolean,
            fromSignUp: Int,
        ) {
            // Any Throwable is caught at the end of this block, so a failure at any step skips all
            // later steps; one before the result is posted is posted as the log-in's failure.
            var resultPosted = false
            try {
                // Built on every call, but used only near the end, after the success steps.
                val loginObservable: LoginObservable = SwitchAccountLoginObservable(null)
                (LaunchNetworkManager.getInstance() as LaunchNetworkManager)
                    .finishRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestAutoLogin)
                // Computed before anything else uses RequestManager, so the later branches that
                // depend on it all see the same result.
                val isSppRequest = isSppLoginRequest(responseCommon)
                val sucess = responseCommon.errcode == 0
                if (!sucess) {
                    // Only a failed token log-in keeps its answer in AccountManager2.lastResponse.
                    if (isSppLoginRequest(responseCommon)) AccountManager2.lastResponse = responseCommon
                    handleLoginFailure(responseCommon, loginMethod)
                }

                if (!sucess) {
                    return
                }

                // A false result means performSppLogin has already posted failure, activation or
                // nothing; returning here skips all of the success steps.
                if (!performSppLogin(
                        responseCommon,
                        loginMethod,
                        isSppRequest,
                        fromSignUp
                    )
                ) return

                // Jobs start only after both the answer and the exchange have succeeded.
                jobManager.start()
                val callback: NetworkEventProvider.Listener? =
                    networkEventProvider.listener
                callback?.onNetworkChange((RegionApiHolder.getApi() as SpaAuthBridge).isPushEnabled())

                HomepageLaunchInfo.saveLoginInfo(responseCommon, loginMethod, userLoginStore)

                val userId = NotificationCategories.toLong(responseCommon.userid)
                SpLoggerHelper.log("[LiveChatPlugin], userDidLogin: $userId")
                b1.j()?.onUserLogin(userId.toString())

                // refreshSettings runs before the user info is filled and stored.
                settingStore.refreshSettings()
                NotificationCategories.fillUserInfo(responseCommon, userInfo)

                userInfo.loginMethod = loginMethod
                // Both fields get the same log-in method value.
                userInfo.fbLogin = loginMethod

                settingStore.setUserInfo(userInfo)
                // The login core (its status, its listeners) hears of the log-in, as the phone log-in page tells it.
                (RegionApiHolder.getApi() as SpaAuthBridge).getLoginCore().updateStatus(LoginStatus.LOGIN, null)

                // An A/B sync failure is ignored so that it cannot fail the log-in.
                try {
                    abTestManager.abtClient?.sync()
                } catch (ex: Exception) {
                }

                var newLoginEvent = false
                // For example, when login() was called with newLogin true, or the exchange
                // succeeded, this posts NEW_LOGIN and ACCOUNT_EVENT_NEW_LOGIN and resets the flag;
                // a later plain answer then gets LOGIN_SUCCESS.
                if (isNewLogin) {
                    val app = ShopeeApplication.getInstance()
                    ThreadManager.instance.post(m(app, userInfo, 3))
                    androidx.cardview.AppSessionState.b = true
                    DynamicPageManager.preload()
                    eventBus.postEvent(
                        "NEW_LOGIN",
                        EventReceiver(
                            NewLoginEventData(
                                responseCommon.requestid, userInfo.userId,
                                loginMethod,
                                isSwitchAccount,
                                false
                            )
                        )
                    )
                    eventBus.postEvent("ACCOUNT_EVENT_NEW_LOGIN", EventReceiver())
                    isNewLogin = false
                    newLoginEvent = true
                } else {
                    eventBus.postEvent("LOGIN_SUCCESS", EventReceiver())
                }
                // From here on, a failure in the outer catch no longer posts LOGIN_FAIL, since
                // success has already been posted.
                resultPosted = true

                if (newLoginEvent) {
                    ShopeeApplication.clearWebData()
                }
                // If handle throws, WebRegister.sendEvent is skipped and the error is dropped.
                try {
                    ShopeeApplication.getInstance().appComponent!!.loginResultProcessor()
                        .handle(responseCommon, loginMethod)
                    WebRegister.sendEvent("Login", "")
                } catch (t: Throwable) {
                }

                // A fresh RequestManager lookup; it is true only for a token log-in request.
                if (isSppLoginRequest(responseCommon)) SppHelper.resetSpp()

                CsrfTokenUtil.refresh()
                // Cookies and a feature-toggle sync run only on a new log-in; the sync is handed
                // to AsyncExecutor.
                if (newLoginEvent) {
                    obtainCookie()
                    val featureToggleReader =
                        application.appComponent!!.featureToggleManager()
                    AppLogger.info("Hamster apm-sg FeatureToggleManager.sync() is called")
                    AsyncExecutor.execute(g(featureToggleReader, 5))
                }

                (LaunchNetworkManager.getInstance() as LaunchNetworkManager)
                    .startRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestUnreadCount)

                loginObservable.process(LoginResponse(responseCommon, loginMethod, null, null, null, null))

                // A failure to update the friend status count is logged and does not stop the
                // steps that follow.
                try {
                    val friendNotifier = ServiceRouter.instance.getService(
                        ShopeeApplication.getInstance().moduleContext,
                        FriendNotifier::class.java
                    )
                    friendNotifier?.updateFriendStatusCount(FriendStatusParams(true, true))
                } catch (t: Throwable) {
                    SpLoggerHelper.logError(
                        SpLoggerHelper.instance,
                        "LoginProcessor" + "process, FriendsApiHelper#updateFriendStatusCount error"
                    )
                }

                // The SDK gets a JSON object such as
                // {"isLoggedIn":true,"loginMethod":2,"isNewLogin":true,"isSwitchAccount":false}.
                val loginStatus = JsonObject()
                loginStatus.addProperty("isLoggedIn", true)
                loginStatus.addProperty("loginMethod", loginMethod)
                loginStatus.addProperty("isNewLogin", newLoginEvent)
                loginStatus.addProperty("isSwitchAccount", isSwitchAccount)
                ShopeeSdk.getEventBus().post("notifyLoginStatus", SdkEventData(loginStatus))

                // The auto-login flow is ended only for a token log-in request, using isSppRequest
                // from the start of this method.
                if (isSppRequest) {
                    FlowTracker.endAutoLoginFlow(responseCommon.requestid)
                }
                val provider =
                    ServiceRouter.instance.getProvider(PushChannelProvider::class.java)

                // With no provider or no available push channel, this only logs. Otherwise
                // SEND_NOTIFY_TASK runs on the CACHE thread executor.
                if (provider == null || !provider.checkPushChannelAvailable()) {
                    SdkUtil.logDebugService(
                        "Message - MessageCenterManager",
                        "[sendSetPushToken] 推送通道不可用，return",
                    )
                } else {
                    ExecutorProxy.execute(
                        MainThreadExecutor.getExecutor(MainThreadExecutor.ThreadType.CACHE),
                        OomTask.SEND_NOTIFY_TASK
                    )
                }
            } catch (t: Throwable) {
                // The pages waiting for the log-in hear of its failure; once its result is posted,
                // a later step's failure is ignored.
                if (!resultPosted) handleLoginFailure(responseCommon, loginMethod)
            }
        }
    }

    /**
     * Its stores are injected; handle reads device details from dataStore and the GCM setting from
     * settingConfigStore.
     */
    class LoginSuccessHandler(
        val userInfo: UserInfo,
        val dataStore: DataStore,
        var settingConfigStore: SettingConfigStore,
        var dataHelper: DataHelper,
    ) {
        fun handle(responseCommon: ResponseCommon, loginType: Int) {
            // Log-in type 6 skips the chat steps at the end of handle.
            val isSpp = loginType == 6
            val plainText = ""
            dataStore.sessionToken = plainText
            val setDeviceInfoRequest = SetDeviceInfoRequest()
            val deviceId = dataStore.deviceId
            val deviceFingerprint = dataStore.deviceFingerprint
            val userAgent = DeviceUtil.getInstance().userAgent
            val fingerprintTempered = dataStore.isFingerprintTempered
            val fingerprintBeforeTemper = dataStore.fingerprintBeforeTemper
            val language = dataStore.language
            // The push platform is chosen from the allowGCM setting; the same setting later drives
            // registerPushToken.
            val machineCode =
                PushTokenManager.getPushPlatform(settingConfigStore.allowGCM)
            setDeviceInfoRequest.deviceId = deviceId
            setDeviceInfoRequest.deviceFingerprint = deviceFingerprint
            setDeviceInfoRequest.userAgent = userAgent
            setDeviceInfoRequest.language = language
            setDeviceInfoRequest.fingerprintTempered = fingerprintTempered
            setDeviceInfoRequest.fingerprintBeforeTemper = fingerprintBeforeTemper
            setDeviceInfoRequest.machineCode = machineCode
            setDeviceInfoRequest.send()

            val appStatusStore = ShopeeApplication.getInstance().appComponent!!.appStatusStore()
            // Only when dataVersion is 0, the result of computeOffset on the answer's timestamp
            // and the current time is written to sessionStore.value.
            if (appStatusStore.dataVersion == 0) {
                val dataVersion = NotificationCategories.computeOffset(
                    responseCommon.timestamp, TimeHelper.now()
                )
                appStatusStore.sessionStore.value = dataVersion
            }

            // A failure in the contact refresh is logged and does not stop tracking or push
            // registration.
            try {
                val friendProfile = ServiceRouter.instance.getService(
                    ShopeeApplication.getInstance().moduleContext,
                    PhoneContactApi::class.java
                )
                friendProfile?.getContactProcessWithForceUpdateRelation()
            } catch (ex: Throwable) {
                SpLoggerHelper.logError(
                    SpLoggerHelper.instance,
                    "LoginProcessor" + "process, FriendsApiHelper#getContactProcessWithForceUpdateRelation error"
                )
            }

            dataHelper.track("User Login Success")

            PushTokenManager.registerPushToken(
                settingConfigStore.allowGCM, userInfo, dataStore
            )
            // For any type but 6, the chat interceptor gets onSyncSuccess and then reset, in that
            // order, before ChatReadyRequest is sent; a null interceptor skips both calls.
            if (!isSpp) {
                appStatusStore.dataVersion
                FlowRegistry.chatInterceptor?.onSyncSuccess()
                FlowRegistry.chatInterceptor?.reset()
                ChatReadyRequest().send()
            }
        }
    }
}

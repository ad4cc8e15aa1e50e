/*
 * Serves as the host's single entry point to the SDK's PIN, biometric, liveness and contact
 * features. One of the two init overloads is expected to run first. The factory overload wires
 * host-supplied modules into ProxyFactory and sets up the base SDK, networking and privacy
 * observers at most once per process. Both overloads end in initInner, which registers default
 * service providers, starts metrics and liveness setup and begins periodic anti-scam checks. The
 * PIN and biometric-guide calls then send gateway requests whose replies are posted to the main
 * thread and passed through layered listeners to the caller's ICallback, while the liveness and
 * contact calls fetch their services from ProxyFactory.
 */
package com.dalveren.dalnezo

import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.basesdk.network.NetworkClientService
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.ChangePasswordListener
import com.dalveren.dalnezo.auth.ForgetPasswordListener
import com.dalveren.dalnezo.auth.GuideBiometricListener
import com.dalveren.dalnezo.auth.IsBiometricOpenListener
import com.dalveren.dalnezo.auth.IsPasswordSetListener
import com.dalveren.dalnezo.auth.VerifyManager
import com.dalveren.dalnezo.auth.SetPasswordListener
import com.dalveren.dalnezo.auth.auth.model.param.BiometricGuideInfo
import com.dalveren.dalnezo.auth.auth.model.param.ChangePasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.auth.model.param.IsPasswordSetResult
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import com.dalveren.dalnezo.auth.biometric.core.CloseBiometricSyncCallback
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricOpenInfo
import com.dalveren.dalnezo.auth.biometric.model.bean.IsAvailableResult
import com.dalveren.dalnezo.auth.biometric.model.bean.IsOpenedResult
import com.dalveren.dalnezo.auth.biometric.model.param.CloseResult
import com.dalveren.dalnezo.auth.biometric.model.param.GuideResult
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult
import com.dalveren.dalnezo.auth.biometric.model.type.BiometricType
import com.dalveren.dalnezo.auth.common.TrackingCallback
import com.dalveren.dalnezo.auth.common.util.AuthCommonUtil
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.PasswordStatusCallback
import com.dalveren.dalnezo.auth.password.core.ChangePinPreCheckCallback
import com.dalveren.dalnezo.auth.password.core.GetUserAuthMethodCallback
import com.dalveren.dalnezo.auth.password.core.MainThreadHandler
import com.dalveren.dalnezo.auth.password.core.PostingChangePinPreCheckCallback
import com.dalveren.dalnezo.auth.password.core.PostingGetUserAuthMethodCallback
import com.dalveren.dalnezo.auth.password.model.param.ChangePinPreCheckRequest
import com.dalveren.dalnezo.auth.password.model.param.GetUserAuthMethodResponse
import com.dalveren.dalnezo.auth.password.model.param.SetPasswordResult
import com.dalveren.dalnezo.auth.password.model.param.changePinPreCheckResponse
import com.dalveren.dalnezo.auth.shpssdk.AntiScamChecker
import com.dalveren.dalnezo.common.google.GoogleService
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.DefaultAppInfoModule
import com.ixbevo.basesdk.ModuleFactory
import com.ixbevo.basesdk.ShopeePayBaseSDK
import com.ixbevo.basesdk.api.contactmanager.ContactListCallback
import com.ixbevo.basesdk.api.contactmanager.ContactListCallbackV2
import com.ixbevo.basesdk.api.contactmanager.ContactManagerApi
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService
import com.ixbevo.basesdk.config.ModuleConfig
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.interceptor.DebugInterceptor
import com.dalnezo.spp.module.EventSubscriptionModule
import com.ixbevo.basesdk.module.ActivityNavigator
import com.ixbevo.basesdk.module.AppInfoProvider
import com.ixbevo.basesdk.module.ConfigProvider
import com.ixbevo.basesdk.module.DeviceModule
import com.ixbevo.basesdk.module.EventHandler
import com.ixbevo.basesdk.module.ImageModule
import com.ixbevo.basesdk.module.JsBridge
import com.ixbevo.basesdk.module.LanguageModule
import com.ixbevo.basesdk.module.ModuleLogger
import com.ixbevo.basesdk.module.StorageModule
import com.ixbevo.basesdk.module.UserInfoProvider
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.basesdk.privacy.PrivacyManager
import com.ixbevo.basesdk.privacy.ProcessLifecycleObserver
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.ixbevo.basesdk.util.CybereyeInitTask
import com.ixbevo.basesdk.util.MetricRecordUtil
import com.ixbevo.basesdk.util.ThreadUtil
import com.ixbevo.network.gateway.api.GatewayRequest
import logging.FlowRegistry

import java.util.concurrent.atomic.AtomicBoolean

class ShopeePayManager internal constructor() {
    /**
     * Set to true by whichever init overload gets past its guard first. Because getAndSet is used,
     * any later init call returns early, and checkInit reads this flag before a liveness check.
     */
    private val mInit = AtomicBoolean(false)

    companion object {
        private const val TAG = "ShopeePayManager"

        // Built through ManagerFactory on the first get(); Kotlin's default lazy mode is
        // synchronized, so concurrent first calls still share one instance.
        private val mgr by lazy { ManagerFactory() }

        @JvmStatic
        fun get(): ShopeePayManager {
            return mgr
        }
    }

    /**
     * Throws RuntimeException unless an init overload has set mInit; only startLivenessCheck calls
     * it in this class.
     */
    private fun checkInit(){
        if(!mInit.get()){
            throw RuntimeException("Please init the sdk first!")
        }
    }

    // The flag is not applied; only the SDK environment and the network client are touched.
    fun setDebug(isDebug: Boolean) {
        BaseSdk.getInstance()
        NetworkClient.getInstance()
    }

    /**
     * Light init for a host whose base SDK flag is already set. If that flag is false, the call
     * does nothing at all and mInit stays false, so a later init call can still succeed.
     */
    fun init(context: Context) {
        val baseSdkInit = ShopeePayBaseSDK.isInit
        if (baseSdkInit.get()) {
            // Init is claimed before any work starts, so two racing calls cannot both reach
            // initInner.
            if (mInit.getAndSet(true)) {
                SdkUtil.info(TAG, "ShopeePayManager already init.")
                return
            }
            // Re-reads the flag checked above; while it is still true, the base SDK context is
            // replaced by the one passed here, whereas the factory overload keeps an existing
            // context.
            if (baseSdkInit.get()) {
                BaseSdk.getInstance().context = context
                SdkUtil.info("BaseSDK", "ShopeePayBaseSDK update context = $context")
            }

            initInner(context)
        }
    }

    /**
     * Full init: claims mInit, sets up the base SDK only if its own process-wide flag was not yet
     * set, and then runs initInner in either case. The factory's create methods are handed over as
     * lambdas rather than called here.
     */
    fun init(context: Context, factory: ModuleFactory) {
        if(mInit.getAndSet(true)) {
            SdkUtil.info(TAG, "ShopeePayManager already init.")
            return
        }

        SdkUtil.info("BaseSDK", "[Start] ShopeePayBaseSDK start init")
        // This flag is separate from mInit, so a host that has already set up the base SDK another
        // way skips all of the module wiring below but still gets initInner.
        if (ShopeePayBaseSDK.isInit.getAndSet(true)) {
            SdkUtil.info("BaseSDK", "ShopeePayBaseSDK already init!")
        } else {
            SdkUtil.info("BaseSDK", "[Start] ShopeePayBaseSDK init context = $context")
            ProxyFactory.register(AppInfoProvider::class.java) { factory.createAppInfoModule() }
            ProxyFactory.register(NetworkModule::class.java) { NetworkClientService() }
            SdkUtil.debug("BaseSDK", "ShopeePayBaseSDK start injectModule")
            ProxyFactory.injectModule(UserInfoProvider::class.java) { factory.createAccountModule() }
            ProxyFactory.injectModule(EventHandler::class.java) { factory.createTrackerModule() }
            ProxyFactory.injectModule(ModuleLogger::class.java) { factory.createLoggerModule() }
            ProxyFactory.injectModule(ActivityNavigator::class.java) { factory.createNavigatorModule() }
            // The handlers of the results the activation steps' pages post (BaseSdk.registry()).
            ProxyFactory.injectModule(JsBridge::class.java) { EventSubscriptionModule }
            ProxyFactory.injectModule(DeviceModule::class.java) { factory.createDeviceModule() }
            ProxyFactory.injectModule(LanguageModule::class.java) { factory.createLanguageModule() }
            ProxyFactory.injectModule(ImageModule::class.java) { factory.createImageModule() }
            ProxyFactory.injectModule(StorageModule::class.java) { factory.createStorageModule() }
            ProxyFactory.injectModule(ConfigProvider::class.java) { factory.createToggleModule() }
            SdkUtil.debug("BaseSDK", "ShopeePayBaseSDK end injectModule")
            SdkUtil.info("BaseSDK", "[End]ShopeePayBaseSDK init.1")

            // Locking on the BaseSdk instance turns the has-context check and the assignment into
            // one step for callers that lock on it too; an existing context is kept and only a
            // warning is logged.
            val sdk = BaseSdk.getInstance()
            synchronized(sdk) {
                if (sdk.hasContext()) {
                    SdkUtil.warn("SdkEnv", "SdkEnv already init.")
                } else {
                    sdk.context = context
                }
            }

            // The network module is initialized with the context passed in, even when the base SDK
            // kept an earlier context above.
            NetworkClient.getInstance().module.initialize(context)
            // The debug interceptor is added only when both conditions hold: the host reports an
            // internal build and its app type is the seller type.
            if (BaseSdk.getAppInfoModule().getApplicationInfo().internalBuild
                && BaseSdk.hostAppType == AppType.SHOPEE_SELLER
            ) {
                NetworkClient.getInstance().interceptors.add(DebugInterceptor())
            }

            // Privacy observers are set up for just this one host app type; every other type skips
            // the whole block.
            if (BaseSdk.hostAppType == AppType.SHOPEE_PAY) {
                // PrivacyManager and ProcessLifecycleObserver each have their own process-wide
                // flag, so each of these setups runs at most once, even if this path is reached
                // again.
                if (PrivacyManager.isInit.getAndSet(true)) {
                    SdkUtil.info("Privacy-PrivacyManager", "init, already init ")
                } else {
                    SdkUtil.debug("Privacy-PrivacyManager", "init, hostAppType:${BaseSdk.hostAppType}")
                    val hostApplication = context.applicationContext as? Application
                    if (ProcessLifecycleObserver.isInit.getAndSet(true)) {
                        SdkUtil.info("Privacy-ProcessLifecycleObserver", "init, already init")
                    } else {
                        SdkUtil.debug("Privacy-ProcessLifecycleObserver", "init")
                        val application = context.applicationContext as? Application
                        // If the application context is not an Application, the ?. call skips
                        // lifecycle registration, but the receiver below is still registered.
                        application?.registerActivityLifecycleCallbacks(ProcessLifecycleObserver)
                        try {
                            val filter = IntentFilter().apply {
                                addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
                            }
                            // On API 33 and above an export flag is passed. The filter has exactly
                            // one action, so countActions() is 1 and RECEIVER_EXPORTED is the
                            // branch taken.
                            if (Build.VERSION.SDK_INT >= 33) {
                                context.registerReceiver(
                                    ProcessLifecycleObserver,
                                    filter,
                                    if (filter.countActions() > 0) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
                                )
                            } else {
                                context.registerReceiver(ProcessLifecycleObserver, filter)
                            }
                        } catch (e: Throwable) {
                            SdkUtil.error("Privacy-ProcessLifecycleObserver", "init, registerReceiver error", e)
                        }
                    }
                }
            }
            SdkUtil.info("BaseSDK", "[End]ShopeePayBaseSDK init.2")
            // The version text in these log lines is written separately from sdkVersion, not read
            // from it.
            SdkUtil.info("BaseSDK", "[End] DalneZo version = 1.60.0, hostType = ${BaseSdk.hostAppType}")
            SdkUtil.info("BaseSDK", "[End]ShopeePayBaseSDK finish init. 1.60.0, hostType = ${BaseSdk.hostAppType}")
        }

        initInner(context)
    }

    /**
     * Returns a literal that is duplicated in the init log messages.
     */
    val sdkVersion: String
        get() = "1.60.0"

    /**
     * Shared tail of both init overloads, run once for each successful mInit claim. Default
     * providers are registered first because the liveness service fetched at the end is resolved
     * through ProxyFactory.
     */
    private fun initInner(context: Context){
        initRegistry()

        // Marks the base SDK as initialized before the metric and liveness setup below runs.
        BaseSdk.getInstance().isInitialized = true

        // The remote toggle defaults to true only for the host type that also gets privacy
        // observers. When it is true, CybereyeInitTask runs on a sub thread; otherwise
        // MetricRecordUtil.init() runs on the calling thread.
        val isEnableSubThread = ModuleConfig.readBoolean(
            "e2e_config",
            "ccms_key_init_cybereye_sub_thread",
            BaseSdk.hostAppType == AppType.SHOPEE_PAY
        )
        SdkUtil.debug("MetricRecordUtil", "initCybereye, enableSubThread:$isEnableSubThread")

        if(isEnableSubThread){
            ThreadUtil.runOnSubThread(CybereyeInitTask)
        }else{
            MetricRecordUtil.init()
        }

        // Resolves the liveness service, which is the initRegistry default unless a provider was
        // registered earlier, and initializes it with the init context.
        ProxyFactory.getProxy(LivenessCheckService::class.java).init(context)
        AntiScamChecker.startPeriodCheck()
    }

    /**
     * Registers providers that build each service through its factory object when ProxyFactory
     * calls create(). These are defaults: a host that registered its own before init keeps it.
     */
    private fun initRegistry(){
        ProxyFactory.registerDefault(GoogleService::class.java, GoogleServiceProxyFactory(GoogleServiceFactory))
        // Each factory object passed here returns a new instance on every invoke, so how often a
        // service is rebuilt depends on how ProxyFactory uses create().
        ProxyFactory.registerDefault(LivenessCheckService::class.java, LivenessProxyFactory(AuthImplFactory))
        ProxyFactory.registerDefault(ContactManagerApi::class.java, ContactProxyFactory(ContactImplFactory))
    }

    /**
     * The result is available only when the biometric manager reports open error code 0; any other
     * code gives false. The context is not read. The result is delivered synchronously on the
     * caller's thread, and onError is never called.
     */
    fun isBiometricAvailable(context: Context, callBack: ICallback<IsAvailableResult>) {
        var isAvailable = false
        val errorCode = BiometricManager.Holder.INSTANCE.getOpenErrorCode()
        if (errorCode == 0) {
            isAvailable = true
        }
        callBack?.onSuccess(IsAvailableResult(isAvailable))
    }

    /**
     * Checks the open state with the remote side. The caller's callback is wrapped in
     * TrackingCallback with 204001 and is_biometric_open, and IsBiometricOpenListener adapts the
     * manager's reply to it.
     */
    fun isBiometricOpen(context: Context, callBack: ICallback<IsOpenedResult>) {
        BiometricManager.Holder.INSTANCE.checkOpenedWithRemote(
            IsBiometricOpenListener(
                TrackingCallback(
                    204001,
                    "is_biometric_open",
                    callBack
                )
            )
        )
    }

    /**
     * Starts by fetching the user's auth methods from the gateway. The reply is posted to the main
     * thread, passed through GetUserAuthMethodCallback and PasswordStatusCallback, and reaches
     * GuideBiometricListener, which holds the caller's callback, the guide info and the activity.
     */
    fun guideToOpenBiometric(
        activity: Activity,
        info: BiometricGuideInfo,
        callBack: ICallback<GuideResult>
    ) {
        var biometricGuideInfo: BiometricGuideInfo? = info
        if (null == biometricGuideInfo) {
            biometricGuideInfo = BiometricGuideInfo()
        }
        var callbackItemRefundResult =
            GuideBiometricListener(callBack, biometricGuideInfo, activity)
        val mainHandler = MainThreadHandler()
        val authMethodCallback = GetUserAuthMethodCallback(
            PasswordStatusCallback(callbackItemRefundResult)
        )
        // No request body is set. setPassword and isPasswordSet build the same auth-method
        // request, and only the listener at the end of the chain differs.
        val builder = GatewayRequest.Builder<GetUserAuthMethodResponse>()
        builder.path = "/user/v1/auth-method/get"
        builder.responseType = GetUserAuthMethodResponse::class.java
        builder.method = "POST"
        val gatewayRequest = builder.build()
        NetworkClient.getInstance().send(
            gatewayRequest,
            PostingGetUserAuthMethodCallback(mainHandler, authMethodCallback)
        )
    }

    /**
     * Verification is delegated to VerifyManager. The tracking wrapper gets id 200001 and a map
     * that holds the verify info under the key verifyInfo.
     */
    fun verify(
        activity: Activity,
        info: VerifyInfo,
        callback: ICallback<VerifyResult>
    ) {
        VerifyManager.SingletonHolder.INSTANCE
            .verify(
                activity,
                info,
                TrackingCallback<VerifyResult>(
                    200001,
                    "verify",
                    callback,
                    mapOf<String,Any>(

                        "verifyInfo" to info ,
                    )
                )
            )
    }

    fun openBiometric(
        activity: Activity,
        info: BiometricOpenInfo,
        callBack: ICallback<OpenResult>
    ) {
        // Hands the activity and info to the biometric manager, with the caller's callback wrapped
        // for tracking under 205001 and open_biometric.
        BiometricManager.Holder.INSTANCE.openBiometric(
            activity,
            info,
            TrackingCallback<OpenResult>(
                205001,
                "open_biometric",
                callBack
            )
        )
    }

    /**
     * When the user id is not empty, the local cache is cleared and the caller's onSuccess runs
     * before the remote close is requested. That request uses its own callback, so the caller's
     * result does not depend on the remote reply.
     */
    fun closeBiometric(callBack: ICallback<CloseResult>) {
        val biometricManager = BiometricManager.Holder.INSTANCE
        if (callBack == null) {
            throw IllegalArgumentException("Error : call back is null")
        }
        val userId = biometricManager.getUserId()
        // TextUtils.isEmpty treats both null and "" as empty. In that case the call fails with
        // code and sub code 90001, and no cache is cleared.
        if (TextUtils.isEmpty(userId)) {
            FlowRegistry.log(
                5,
                "biometric_close",
                "\u751f\u7269\u8bc6\u522b - \u5173\u95ed\u751f\u7269\u8bc6\u522b\uff1a\u5173\u95ed\u5931\u8d25\uff0c\u975e\u6cd5\u53c2\u6570\uff0cuser id\u4e3a\u7a7a"
            )
            callBack.onError(90001, 90001, "user id is empty", "user id is empty")
        } else {
            AuthCommonUtil.clearCache(userId)
            FlowRegistry.log(
                4,
                "biometric_close",
                "\u751f\u7269\u8bc6\u522b - \u5173\u95ed\u751f\u7269\u8bc6\u522b\uff1a\u5173\u95ed\u6210\u529f"
            )
            callBack.onSuccess(CloseResult())
            biometricManager.core.api.requestCloseBiometric(CloseBiometricSyncCallback())
        }
    }

    @BiometricType
    fun getBiometricType(context: Context): Int {
        return BiometricManager.Holder.INSTANCE.getBiometricType()
    }

    /**
     * Uses the same auth-method lookup as guideToOpenBiometric. At the end of the chain,
     * SetPasswordListener holds the tracked callback (201001, set_pin), the activity and the
     * password, which may be null.
     */
    fun setPassword(
        activity: Activity,
        password: String?,
        call: ICallback<SetPasswordResult>
    ) {
        val setPasswordListener = SetPasswordListener(
            TrackingCallback(
                201001,
                "set_pin",
                call
            ), activity, password
        )
        val mainHandler = MainThreadHandler()
        val authMethodCallback = GetUserAuthMethodCallback(
            PasswordStatusCallback(setPasswordListener)
        )
        val builder = GatewayRequest.Builder<GetUserAuthMethodResponse>()
        builder.path = "/user/v1/auth-method/get"
        builder.responseType = GetUserAuthMethodResponse::class.java
        builder.method = "POST"
        val gatewayRequest = builder.build()
        NetworkClient.getInstance().send(
            gatewayRequest,
            PostingGetUserAuthMethodCallback(mainHandler, authMethodCallback)
        )
    }

    /**
     * Uses the same auth-method lookup again, ending in IsPasswordSetListener. Unlike the sibling
     * calls, the caller's callback is not wrapped in TrackingCallback.
     */
    fun isPasswordSet(call: ICallback<IsPasswordSetResult>) {
        val isPasswordSetListener = IsPasswordSetListener(call)
        val mainHandler = MainThreadHandler()
        val authMethodCallback = GetUserAuthMethodCallback(
            PasswordStatusCallback(isPasswordSetListener)
        )
        val builder = GatewayRequest.Builder<GetUserAuthMethodResponse>()
        builder.path = "/user/v1/auth-method/get"
        builder.responseType = GetUserAuthMethodResponse::class.java
        builder.method = "POST"
        val gatewayRequest = builder.build()
        NetworkClient.getInstance().send(
            gatewayRequest,
            PostingGetUserAuthMethodCallback(mainHandler, authMethodCallback)
        )
    }

    /**
     * Opens a change_pin metric flow and wraps the caller's callback twice: ChangePasswordCallback
     * records the outcome, and TrackingCallback 202001 wraps that. It then sends a pre-check to
     * the gateway, and the main-thread reply goes through ChangePinPreCheckCallback to
     * ChangePasswordListener.
     */
    fun changePassword(
        activity: Activity,
        call: ICallback<ChangePasswordResult>
    ) {
        // The session id here is the same literal that ChangePasswordCallback passes when it
        // records results.
        MetricRecordUtil.init(
            "change_pin",
            sessionId = "26310dc9-3238-4ac0-a171-cccc07ff232c"
        )
        val innerCallback = TrackingCallback(
            202001,
            "change_pin",
            ChangePasswordCallback(call)
        )
        val mainHandler = MainThreadHandler()
        androidx.cardview.widget.a_2.j(activity)
        val changePasswordListener = ChangePasswordListener(activity, innerCallback)
        val request = ChangePinPreCheckRequest()
        // The device fingerprint from the host's app info goes into the pre-check body; this is
        // the only request in this class that sets a body.
        request.shopee_df = BaseSdk.getAppInfoModule().getApplicationInfo().deviceFingerprint
        androidx.cardview.widget.a_2.j(activity)
        val preCheckCallback = ChangePinPreCheckCallback(changePasswordListener)
        val builder = GatewayRequest.Builder<changePinPreCheckResponse>()
        builder.path = "/user/v1/pin/change/pre-check"
        builder.body = request
        builder.responseType = changePinPreCheckResponse::class.java
        builder.method = "POST"
        val gatewayRequest = builder.build()
        NetworkClient.getInstance().send(
            gatewayRequest,
            PostingChangePinPreCheckCallback(mainHandler, preCheckCallback)
        )
    }

    fun forgetPassword(
        activity: Activity,
        call: ICallback<ForgetPasswordResult>
    ) {
        // Starts a forget_pin metric flow tagged rn, the same tag ForgetPasswordCallback records
        // its results under. No gateway call is made here; the password manager runs the flow with
        // ForgetPasswordListener.
        MetricRecordUtil.init(
            "forget_pin",
            triggerItem = "rn"
        )
        val innerCallback = TrackingCallback(
            203001,
            "forget_pin",
            ForgetPasswordCallback(call)
        )
        PasswordManager.Holder.INSTANCE.forgetPassword(activity, ForgetPasswordListener(innerCallback, activity))
    }

    /**
     * start liveness check
     */
    fun startLivenessCheck(
        activity: Activity,
        skipConfig: APALivenessCheckSkipConfig,
        callback: ILivenessCheckResultCallback
    ) {
        // The only entry point in this class that checks init; if neither init overload has
        // claimed mInit, it throws RuntimeException before the service is fetched.
        checkInit()
        ProxyFactory.getProxy(LivenessCheckService::class.java)
            .start(activity, skipConfig, callback)
    }

    /**
     * Contact calls resolve ContactManagerApi from ProxyFactory on every call without checking
     * init. The service is the initRegistry default unless another provider was registered.
     */
    fun getContactList(context: Context, callback: ContactListCallback) {
        ProxyFactory
            .getProxy(ContactManagerApi::class.java)
            .getContactList(context, callback)
    }


    /**
     * params is passed through untouched as a string; its format is up to the contact service.
     */
    fun getContactListV2(
        context: Context,
        params: String,
        callbackV2: ContactListCallbackV2
    ) {
        ProxyFactory.getProxy(ContactManagerApi::class.java)
            .getContactListV2(context, params, callbackV2)
    }

    /**
     * Also delegated directly; the manager adds no threading or error handling of its own.
     */
    fun triggerUpdateContactData(context: Context) {
        ProxyFactory
            .getProxy(ContactManagerApi::class.java)
            .triggerUpdateContactData(context)
    }
}

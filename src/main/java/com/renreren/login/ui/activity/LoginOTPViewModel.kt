/*
 * Backs the OTP login screen: it runs the resend cooldown, submits the OTP and routes the outcome
 * to LiveData, dialogs or navigation. login first takes the isSubmitting guard, then either sends
 * a pre-login request answered by PreLoginCallback (signup) or sends the OTP login request
 * directly. Failures go to doLoginFail, which lets handleLoginError take known server codes and
 * otherwise posts a LoginRunnable. After login, showPostLoginGuideIfNeed gathers consent statuses,
 * checks activation inside a runnable and then runs handleActivateFlow on the main thread, which
 * starts activation, shows an error or opens home.
 */
package com.renreren.login.ui.activity

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.CountDownTimer
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renreren.common.manager.ErrorManager
import com.renreren.common.thread.RenrerenThreadPool
import com.renreren.common.thread.MainThreadExecutor
import com.renreren.login.consentflow.ConsentFlowChecker
import com.renreren.login.consentflow.bean.ConsentStatus
import com.renreren.login.core.LoginResultCallback
import com.renreren.login.core.OtpRequester
import com.renreren.login.model.LoginResult
import com.renreren.support.service.twoFA.TwoFactorAuthService
import com.beeasy.renreren.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.e2ereporting.LoginSource
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.merge_common.ccms2.CcmsConfig
import com.ixbevo.merge_common.core.login.LoginStore
import com.ixbevo.merge_common.core.login.bean.ActivationState
import com.ixbevo.merge_common.dialog.CommonDialog
import com.ixbevo.merge_common.services.AnalyticsTracker
import com.ixbevo.merge_common.services.NavigationService
import com.ixbevo.merge_common.services.PlaybackTimer
import com.ixbevo.merge_common.services.SessionListener
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.merge_common.services.user.UserIdHolder
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.loginservice.core.SuccessForwardingAuthCallback
import com.ixbevo.merge_common.core.login.LoginHelper
import com.ixbevo.merge_common.core.login.bean.OtpRequest
import com.ixbevo.merge_common.core.login.bean.OtpResponse
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.basesdk.network.NetworkClient
import com.dalnezo.activate.model.ActivateParams
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.UserTerm
import com.dalnezo.biz.spp.auth.OtpLoginResponse
import com.dalnezo.biz.spp.auth.LoginByOtpCallback
import com.dalnezo.biz.spp.auth.OtpLoginRequest
import com.dalnezo.biz.spp.auth.SppAuthMethod
import com.dalnezo.spp.DalneZo
import org.json.JSONObject

open class LoginOTPViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Null whenever no cooldown is running; startOtpCooldown only builds a timer while this is
     * null, and onFinish clears it again.
     */
    @JvmField var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds left in the current cooldown, refreshed on each tick right before state 2 is
     * published.
     */
    var countDownRemaining: Long = 0
    /**
     * Its loginService is created lazily by the signup branch of login.
     */
    @JvmField val loginCore = OtpRequester()
    /**
     * Set to true when a cooldown starts and to false when the timer finishes.
     */
    @JvmField var canResend = true
    @JvmField var phoneNumber: String? = null
    @JvmField var redirectUrl: String? = null

    /**
     * Blocks repeat submissions. login sets it, and only codes 100088, a failed 100068 parse and
     * PreLoginCallback reset it in this code.
     */
    @Volatile
    var isSubmitting = false

    var loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Publishes cooldown states: 1 when started, 2 on each tick, 3 when finished.
     */
    @JvmField var countdownLiveData = MutableLiveData<Int>()
    @JvmField var loginStateLiveData = MutableLiveData<Boolean>()
    @JvmField var toastLiveData = MutableLiveData<Boolean>()
    @JvmField var loginResultLiveData = MutableLiveData<LoginResult>()


    /**
     * Publishes state 1 and sets canResend on every call. While a timer is already running, that
     * timer keeps going and is not restarted.
     */
    fun startOtpCooldown() {
        countdownLiveData.setValue(1)
        canResend = true
        if (countDownTimer == null) {
            // The configured interval is in seconds
            val duration =
                CcmsConfig.getLong("otp_cooldown_interval", 30L) * 1000L
            countDownTimer = object : CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    countDownRemaining = millisUntilFinished
                    countdownLiveData.setValue(2)
                }

                override fun onFinish() {
                    countDownTimer = null
                    canResend = false
                    countdownLiveData.setValue(3)
                }
            }
            countDownTimer?.start()
        }
    }

    fun login(
        activity: Activity, otp: String?,
        terms: java.util.ArrayList<SppAuthMethod>,
        isFromSignup: Boolean,
    ) {
        // A second call made while a submission is in flight returns silently and sends nothing.
        if (isSubmitting) return
        isSubmitting = true
        val phoneNumber = this.phoneNumber;

        // The signup path asks the server for the next step first and does not run the direct
        // login below.
        if (isFromSignup) {
            val preLoginCallback =
                PreLoginCallback(this, activity, terms, otp)
            if (loginCore.loginService == null) {
                loginCore.loginService = LoginHelper()
            }
            // Both phoneNumber and otp must be non-null here, because the non-null assertions
            // throw otherwise.
            val request = OtpRequest(phoneNumber!!, otp!!)
            val builder = GatewayRequest.Builder<OtpResponse>()
            builder.path = "/user/v1/app/pre-login"
            builder.body = request
            builder.responseType = OtpResponse::class.java
            builder.method = "POST"
            val preLoginRequest = builder.build()
            // PreLoginCallback handles the answer. isSubmitting stays true until that callback
            // clears it or the failure path runs.
            NetworkClient.getInstance().send(preLoginRequest, preLoginCallback)
            return
        }

        ServiceRouter.getService(AnalyticsTracker::class.java)!!
            .trackWithSource("input", "login_otp", null, "login")

        // Marks login as in progress; the 100088 branch and a failed 100068 parse set it back to
        // false.
        loginStateLiveData.postValue(true)
        SdkUtil.logInfo("LoginOTPViewModel", "start login")
        val isFirstLogin = LoginStore.isFirstLogin()
        val callback: GatewayCallback<Any?> = object : GatewayCallback<Any?> {
            override fun onError(code: Int, message: String?, traceInfo: String?) {
                // Any negative code is replaced by the generic localized system error, while other
                // codes keep the server message.
                val errorMsg =
                    if (code < 0) ResourceUtil.getString(R.string.auth_service_emsg_system_errors) else message

                val viewModel = this@LoginOTPViewModel
                viewModel.doLoginFail(activity, viewModel.phoneNumber, code, errorMsg, traceInfo, terms)
            }

            override fun onSuccess(data: Any?) {
                val user = data as UserIdHolder
                completeLogin(user.userId)
            }
        }
        val loginController = LoginController.getInstance()
        // LoginStore.isFirstLogin must give a non-null value here, or the assertion throws before
        // any request is sent.
        val firstLogin: Boolean = isFirstLogin!!
        val resultCallback = LoginResultCallback(callback)
        // Missing input is reported through the same callback chain with code -1 and an empty
        // trace, instead of sending a request.
        if (phoneNumber.isNullOrEmpty()) {
            resultCallback.onError(-1, "phoneNumber is null", "")
        } else if (otp.isNullOrEmpty()) {
            resultCallback.onError(-1, "otp is null", "")
        } else {
            val sdk = DalneZo.instance
            val forwardingCallback = SuccessForwardingAuthCallback(loginController, resultCallback)
            val authManager = sdk.authService
            authManager.helper
            // The response enters otpCallback, which wraps forwardingCallback, which in turn wraps
            // resultCallback around callback above.
            val otpCallback = LoginByOtpCallback(authManager, forwardingCallback)
            // The request carries the OTP, the phone number, the terms and the first-login flag
            // read before sending.
            val body = OtpLoginRequest(otp, phoneNumber, terms, firstLogin)
            val builder = GatewayRequest.Builder<OtpLoginResponse>()
            builder.path = "/user/v1/app/login"
            builder.body = body
            builder.responseType = OtpLoginResponse::class.java
            builder.method = "POST"
            val loginRequest = builder.build()
            val client = NetworkClient.getInstance()
            client.send(loginRequest, otpCallback)
        }
    }

    fun completeLogin(userId: Long?) {
        val playbackTimer = ServiceRouter.getService(PlaybackTimer::class.java)!!
        // A null user id is passed on as 0.
        playbackTimer.seekTo(userId ?: 0L)
        playbackTimer.stop()
        val sessionListener = ServiceRouter.getService(
            SessionListener::class.java
        )
        sessionListener?.onStop()
        // Clears the stored first-login flag after the session services above have been updated.
        LoginStore.store.putBoolean("app_first_login", false)
        // The toast state is set through the pool, which runs it on the main thread.
        RenrerenThreadPool.getInstance().runOnBackground {
            toastLiveData.setValue(true)
        }
    }

    /**
     * Special codes are tried first. Only when handleLoginError returns false is a LoginRunnable
     * with the code, message and 0 posted through the pool.
     */
    fun doLoginFail(
        activity: Activity,
        phoneNumber: String?,
        code: Int,
        errorMsg: String?,
        traceInfo: String?,
        terms: ArrayList<SppAuthMethod>,
    ) {
        SdkUtil.info("LoginOTPViewModel", "doLoginFail failed. code = $code error = $errorMsg")
        if (!handleLoginError(activity, code, traceInfo, phoneNumber, terms)) {
            RenrerenThreadPool.getInstance()
                .runOnBackground(LoginRunnable(this, code, errorMsg, 0))
        }
    }

    /**
     * A null state does nothing. appFirstLogin starts activation, an error shows that error, and
     * otherwise the user is marked active and sent home.
     */
    fun handleActivateFlow(
        activity: Activity,
        terms: List<UserTerm>,
        activateState: ActivationState?,
    ) {
        if (activateState == null) {
            return
        }
        if (activateState.appFirstLogin) {
            SdkUtil.debug("LoginOTPViewModel", " 需要激活，执行激活流程")
            FlowTracker.startFlow("spp_activation", null)
            ActivateFlowManager.getInstance().setUserNeedActive(true)
            val mmkv = ActivateFlowManager.mmkv
            // The terms are stored as JSON under ACTIVE_USER_TERMS and applied before the flow
            // starts.
            mmkv.putString("ACTIVE_USER_TERMS", Gson().toJson(terms))
            mmkv.apply()
            // Maps the current login source to a label for the result callback; any status not
            // listed falls back to "sms_login".
            val loginscource = if (FlowTracker.currentStatus == LoginSource.LOGIN_WITH_SHOPEE) {
                "shopee_login"
            } else if (FlowTracker.currentStatus == LoginSource.LOGIN_WITH_LOGIN_SMS) {
                "sms_login"
            } else if (FlowTracker.currentStatus == LoginSource.LOGIN_WITH_SIGNUP) {
                "signup"
            } else if (FlowTracker.currentStatus == LoginSource.ACTIVATION_STATUS_CHECKING) {
                "status_check"
            } else {
                "sms_login"
            }
            val flowManager = ActivateFlowManager.getInstance()
            val processList: List<ActivateProcess> = activateState.processList
            // The pending parameter is consumed by this activation
            val paramHolder = ActivateFlowManager.getInstance()
            // The cached tag is read and then cleared, so it is handed to one activation only and
            // later calls get null.
            val pendingParam = paramHolder.cachedTag
            paramHolder.cachedTag = null
            flowManager.startActivateFlow(
                activity, processList,
                ActivateParams(terms, pendingParam), ActivationResultCallback(
                    this,
                    activity,
                    loginscource
                )
            )
        } else {
            val errorInfo = activateState.errorInfo
            if (errorInfo != null) {
                ErrorManager.showError(errorInfo.errMsg)
                com.chinanetcenter.wcs.android.entity.c.m(
                    errorInfo.errMsg, errorInfo.code, redirectUrl
                )
            } else {
                SdkUtil.debug("LoginOTPViewModel", "handleActivateFlow 无需激活，直接跳首页")
                ActivateFlowManager.getInstance().setUserNeedActive(false)
                val loginController = LoginController.getInstance()
                // The active flag is written before the login status is updated and home is
                // opened.
                loginController.storage.mmkv.putBoolean("is_active_key", true)
                loginController.updateStatus(LoginStatus.LOGIN, null)
                ServiceRouter.getService(NavigationService::class.java)!!.openHome(
                    activity
                )
            }
        }
    }

    /**
     * Returns true when the code was fully handled here, which stops doLoginFail from running its
     * generic failure path.
     */
    fun handleLoginError(
        activity: Activity,
        code: Int,
        traceInfo: String?,
        phoneNumber: String?,
        terms: ArrayList<SppAuthMethod>,
    ): Boolean {
        when (code) {
            // A new account could not be created
            100088 -> {
                loginStateLiveData.setValue(false)
                isSubmitting = false
                // The dialog offers a contact action through CustomerServiceDialogListener and a
                // plain dismiss through the negative button.
                val builder = CommonDialog.Builder(activity)
                builder.layoutType = 0
                builder.cancelable = true
                builder.title = activity.getString(R.string.spp_login_authorize_with_sp_account_popup_title_could_not_create_new_account)
                builder.message = activity.getString(R.string.spp_login_authorize_with_sp_account_popup_content_could_not_create_new_account)
                builder.setPositiveButton(
                    R.string.spp_login_authorize_with_sp_account_popup_button_contact_cs,
                    CustomerServiceDialogListener(activity)
                )
                builder.setNegativeButton(
                    R.string.spp_login_authorize_with_sp_account_popup_button_ok,
                    DismissOnlyClickListenerAlt()
                )
                val dialog: Dialog? = builder.create()
                dialog?.show()

                return true
            }

            // Two-factor verification is required
            100068 -> {
                try {
                    // traceInfo must hold a "flow_2fa_down" object with "extension" and "req_no"
                    // strings. Any parse or navigation exception is caught and resets the loading
                    // and submit flags, and the code still counts as handled.
                    val errorExt = JSONObject(traceInfo)
                        .getJSONObject("flow_2fa_down")
                    val extension = errorExt.getString("extension")
                    val reqNo = errorExt.getString("req_no")
                    // The pending check carries reqNo, the phone number and the terms, and it is
                    // stored before the page is opened.
                    val callback = TwoFaCheckState(
                        this,
                        activity, phoneNumber, reqNo, terms
                    )
                    TwoFactorAuthService.pendingCheck = callback
                    // The page receives the fixed source and scenario values plus the extension
                    // taken from traceInfo.
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("from", "spp")
                    jsonObject.addProperty("from_source", "us")
                    jsonObject.addProperty("scenario", "login")
                    jsonObject.addProperty("extension", extension)
                    val navService =
                        ServiceRouter.getService(NavigationService::class.java)!!
                    navService.openPageWithParams(
                        activity,
                        "/rn/@shopee-rn/shopeepay/NATIVE_TO_RN_2FA_TRANSPARENT_PAGE",
                        jsonObject,
                        true
                    )
                    SdkUtil.debug("LoginOTPViewModel", "open2FARNPage")
                } catch (e: java.lang.Exception) {
                    loginStateLiveData.setValue(false)
                    isSubmitting = false
                }
                return true
            }

            100089 -> {
                // Handled through the pool on the main thread; returning true keeps the generic failure path
                // from running.
                RenrerenThreadPool.getInstance().runOnBackground(DeferredAction(this, activity, 0))
                return true
            }

            else -> return false
        }
    }

    /**
     * Turns each consent group status into a UserTerm, giving an empty list when no map exists,
     * and posts the follow-up work to the main handler.
     */
    fun showPostLoginGuideIfNeed(activity: Activity) {
        val checker = ConsentFlowChecker.InstanceHolder.INSTANCE
        val statusMap = checker.statusByGroup
        val statuses: List<ConsentStatus> =
            if (statusMap == null) ArrayList() else ArrayList(statusMap.values)
        val terms = ArrayList<UserTerm>()
        for (status in statuses) {
            terms.add(
                UserTerm(
                    status.groupId,
                    status.status, status.version
                )
            )
        }
        SdkUtil.debug("LoginOTPViewModel", "[showPostLoginGuideIfNeed]")
        MainThreadExecutor.getHandler().post(PostLoginGuideRunnable(activity, terms))
    }

    /**
     * Inner so that its nested runnable can call handleActivateFlow on this view model.
     */
    inner class PostLoginGuideRunnable(
        val activity: Activity,
        val terms: List<UserTerm>,
    ) : Runnable {
        override fun run() {
            // Tracing only begins and ends when running on the main looper, so each begin is
            // paired with an end under the same tag.
            val onMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (onMainThread) {
                TraceLogger.beginTrace(
                    "run",
                    "com/renreren/login/ui/activity/LoginOTPViewModel$11",
                    "runnable"
                )
            }
            // The activation check runs here, and its result is handed to runOnMain for
            // handleActivateFlow.
            val activateState = ActivateFlowManager.getInstance()
                .checkActivateNeeded()
            RenrerenThreadPool.getInstance()
                .runOnMain(ActivateFlowRunnable(activateState))
            if (onMainThread) {
                TraceLogger.endTrace(
                    "run",
                    "com/renreren/login/ui/activity/LoginOTPViewModel$11",
                    "runnable"
                )
            }
        }

        /**
         * Reads activity and terms from the enclosing runnable and passes the checked state on
         * unchanged.
         */
        inner class ActivateFlowRunnable(val state: ActivationState?) : Runnable {
            override fun run() {
                val onMainThread = Looper.getMainLooper() == Looper.myLooper()
                if (onMainThread) {
                    TraceLogger.beginTrace(
                        "run",
                        "com/renreren/login/ui/activity/LoginOTPViewModel$11$1",
                        "runnable"
                    )
                }
                handleActivateFlow(activity, terms, state)
                if (onMainThread) {
                    TraceLogger.endTrace(
                        "run",
                        "com/renreren/login/ui/activity/LoginOTPViewModel$11$1",
                        "runnable"
                    )
                }
            }
        }
    }

}

/*
 * Drives log-in by SMS code for a given phone number: attach sends the first OTP and records the
 * tracked status as SMS login, the OTP screens report channel, captcha and retry state through
 * OtpFlow, and entered codes are verified with the V4 interactor under the login operation type.
 * sendLoginRequest then sends vcodeToken and the device ID. The base FlowController binds the
 * three screens in activityClasses and owns the loading overlay.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.network.DeviceIdGenerator
import com.dalveren.app.ui.auth2.captcha.CaptchaPopupLauncher
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.otp.OtpFlow
import com.dalveren.app.ui.auth2.otp.OtpLabelFormatter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.base.BaseOtpPresenter
import com.dalveren.app.ui.auth2.otp.v4.OtpSettingsEventData
import com.dalveren.app.domain.interactor.otp.SendOtpV4SessionInteractor
import com.dalveren.app.domain.interactor.otp.VerifyOtpV4Interactor
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.e2ereporting.LoginSource
import com.dalveren.app.network.request.spp.ShopeepayVcodeLoginRequest
import com.dalveren.app.util.PhoneNumberValidator
import com.ixbevo.merge_common.services.AuthScene
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * Sms login flow
 */
class SmsLoginFlowController(context: Context, @JvmField val phoneNumber: String,
        @JvmField val userStore: SettingStore) : FlowController(context), OtpFlow {

    @JvmField var request: ShopeepayVcodeLoginRequest? = null

    var sent = false
    var captchaPassed = false

    var otpCallback: OtpSettingsEventData? = null

    /**
     * Registered through registerListeners at most once per controller and unregistered on detach.
     */
    private val smsReceiver =
        PhoneLoginEventRegistrar(this)

    private var verifyCode = ""
    private val eventBus = ShopeeApplication.getInstance().appComponent!!.eventBus()
    private val apiService = ShopeeApplication.getInstance().appComponent!!.apiService()
    private val sendOtpInteractor =
        SendOtpV4SessionInteractor(eventBus, apiService)
    private val verifyOtpInteractor =
        VerifyOtpV4Interactor(eventBus, apiService)

    val operationType = VcodeOperationType.SHOPEEPAY_LOGIN_WITH_PHONE.value
    /**
     * Generated once, then replaced by setVerificationCode; phone returns it and sendLoginRequest
     * sends it.
     */
    var deviceId = DeviceIdGenerator().generate()

    @JvmField var actionType = VcodeActionType.SEND_SMS_OTP.value


    /**
     * vcodeToken goes into the login request in the argument slot that sign-up fills with the
     * password, null becoming empty; captchaToken is set through setPhone and sent with each OTP
     * request.
     */
    var vcodeToken: String? = ""
    var captchaToken: String? = ""

    val captchaHelper = CaptchaPopupLauncher(AuthScene.LOGIN)

    private val activityClasses: Array<Class<out Activity>> = arrayOf(LoginActivity_::class.java,
        VerifyOtpActivity_::class.java, IvsLoginProxyActivity_::class.java)

    override fun detach() {
        super.detach()
        smsReceiver.unregister()
    }

    override fun attach() {
        super.attach()

        // The OTP goes out only on the first attach, while the tracked status is set on every
        // attach.
        if (!sent) {
            resendOtp()
            sent = true
        }

        FlowTracker.currentStatus = LoginSource.LOGIN_WITH_LOGIN_SMS
    }

    /**
     * Nothing here hides the overlay, so it lasts until hideLoading runs or the 15 s timeout
     * fires.
     */
    fun sendLoginRequest() {
        showLoading()
        request = ShopeepayVcodeLoginRequest(phoneNumber, vcodeToken ?: "", deviceId)
        request?.send()
    }

    /**
     * Only before the first send is settingsFetched cleared: attach arrives with sent false, while
     * clearError and retryCount changes come later with sent true.
     */
    override fun resendOtp() {
        if (!sent) {
            sendOtpInteractor.settingsFetched = false
        }
        SendOtpV4SessionInteractor.start(sendOtpInteractor, operationType, phoneNumber, actionType,
            captchaToken)
    }


    override val hint: CharSequence get() {
        return OtpLabelFormatter.getChannelLabel(this, getActivity() ?: ShopeeApplication.getInstance())
    }

    /**
     * Reads and writes actionType, so setStatus changes what it returns; setting it also resends
     * the OTP.
     */
    override var retryCount: Int
        get() = actionType
        set(count) {
            actionType = count
            resendOtp()
        }

    /**
     * The loading flag is kept as captchaPassed, which isResendEnabled returns.
     */
    override fun setLoading(loading: Boolean) {
        captchaPassed = loading
    }

    /**
     * Unlike sign-up, the flow source is set only when an activity is bound.
     */
    override fun showSuccess() {
        val activity = getActivity()
        if (activity != null) {
            FlowTracker.currentFlowSource = "sms_login"
            CaptchaPopupLauncher.openCaptchaPopup(captchaHelper, activity)
        }
    }

    /**
     * Copies the code from the presenter's view and shows the overlay before verification starts.
     */
    override fun setFlowState(presenter: BaseOtpPresenter<*>) {
        verifyCode = presenter.view.verifyCode
        showLoading()
        VerifyOtpV4Interactor.start(verifyOtpInteractor, verifyCode, operationType, phoneNumber)
    }

    override fun validateUserData(intWithNumpad: Boolean?, userStore: SettingStore): Boolean {
        return super.validateUserData(intWithNumpad, userStore)
    }

    override fun getActivityClasses(): Array<Class<out Activity>> {
        return activityClasses
    }

    override fun registerListeners() {
        smsReceiver.register()
    }

    override val phone: String get() {
        return deviceId
    }

    override fun setPhone(phone: String?) {
        captchaToken = phone
    }

    override val settingsEventData: OtpSettingsEventData? get() {
        return otpCallback
    }

    override val selectedChannel: String get() {
        return PhoneNumberValidator.formatPhoneNumber(phoneNumber)
    }

    override fun setStatus(status: Int) {
        actionType = status
    }

    override fun clearError() {
        resendOtp()
    }

    /**
     * Overwrites deviceId, so the next login request and the phone property both use the code.
     */
    override fun setVerificationCode(code: String) {
        deviceId = code
    }

    override fun isResendEnabled(): Boolean {
        return captchaPassed
    }

    override fun setEventData(eventData: OtpSettingsEventData?) {
        otpCallback = eventData
    }

    override fun startOtpActivity(context: Context?, phone: String?,
            eventData: OtpSettingsEventData?) {
        super.startOtpActivity(context, phone, eventData)
    }
}

/*
 * Drives sign-up by phone number: attach requests the first OTP, the OTP screens report channel,
 * captcha and retry state through OtpFlow, and entered codes are verified with the V4 interactor
 * under the sign-up operation type. The device ID goes into the register, vcode-login and
 * existing-account requests, and the captcha token into each OTP send. The base FlowController
 * binds the four screens in activityClasses and owns the loading overlay.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.domain.interactor.otp.SendOtpV4SessionInteractor
import com.dalveren.app.domain.interactor.otp.VerifyOtpV4Interactor
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.network.DeviceIdGenerator
import com.dalveren.app.network.request.spp.ShopeepayRegisterRequest
import com.dalveren.app.network.request.spp.ShopeepayVcodeLoginRequest
import com.dalveren.app.ui.auth2.captcha.CaptchaPopupLauncher
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.otp.OtpFlow
import com.dalveren.app.ui.auth2.otp.OtpLabelFormatter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.base.BaseOtpPresenter
import com.dalveren.app.ui.auth2.otp.v4.OtpSettingsEventData
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.signup.SignUpListener
import com.dalveren.app.ui.auth2.signup.SignUpPresenter
import com.dalveren.app.ui.auth2.signup2.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUpBasePresenter
import com.dalveren.app.util.PhoneNumberValidator
import com.ixbevo.merge_common.services.AuthScene
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * The context and phone number are read from signUpView.view when the controller is built, so that
 * view must already exist.
 */
class SignUpFlowController(signUpView: SignUpBasePresenter<*>,
        @JvmField val userStore: SettingStore) : FlowController(signUpView.view.context),
    OtpFlow,
    SignUpListener {

    val signUpView = signUpView
    /**
     * Registered through registerListeners at most once per controller and unregistered on detach.
     */
    private val smsReceiver = SignUpFlow(this)
    @JvmField val phoneNumber = signUpView.view.phoneNumberValue
    @JvmField var userData: UserData? = null
    @JvmField var request: ShopeepayVcodeLoginRequest? = null

    /**
     * sent is set after the first OTP request, so a later attach sends none; captchaPassed is
     * written by setLoading and read by isResendEnabled.
     */
    var sent = false
    var captchaPassed = false
    var otpCallback: OtpSettingsEventData? = null

    private var verifyCode = ""
    private val eventBus = ShopeeApplication.getInstance().appComponent!!.eventBus()
    private val apiService = ShopeeApplication.getInstance().appComponent!!.apiService()
    private val verifyOtpInteractor =
        VerifyOtpV4Interactor(eventBus, apiService)
    private val sendOtpInteractor =
        SendOtpV4SessionInteractor(eventBus, apiService)

    @JvmField val operationType = VcodeOperationType.SHOPEEPAY_REGISTER_WITH_PHONE.value
    /**
     * Generated once, then replaced by setVerificationCode; phone returns it, and the register,
     * vcode-login and existing-account requests send it.
     */
    @JvmField var deviceId = DeviceIdGenerator().generate()

    /**
     * setStatus and retryCount write this field, and retryCount reads it back; setting retryCount
     * also resends the OTP.
     */
    var actionType = VcodeActionType.SEND_SMS_OTP.value

    @JvmField var password: String? = ""
    var captchaToken: String? = ""

    val captchaHelper = CaptchaPopupLauncher(AuthScene.SIGNUP)

    private val activityClasses: Array<Class<out Activity>> = arrayOf(SignUpActivity_::class.java,
        VerifyOtpActivity_::class.java, ExistedUserActivity_::class.java,
        IvsLoginProxyActivity_::class.java)

    override fun detach() {
        super.detach()
        smsReceiver.unregister()
    }

    override fun attach() {
        super.attach()

        if (!sent) {
            resendOtp()
            sent = true
        }
    }

    /**
     * attempt is fixed at 2; nothing here hides the overlay, so it lasts until hideLoading runs or
     * the 15 s timeout fires.
     */
    fun sendRegisterRequest() {
        showLoading()
        val request = ShopeepayRegisterRequest(phoneNumber, password ?: "", deviceId)
        request.attempt = 2
        request.send()
    }

    /**
     * Example: attach calls this with sent false, so settingsFetched is cleared; a later
     * clearError or retryCount change arrives with sent true and leaves the flag alone.
     */
    override fun resendOtp() {
        if (!sent) {
            sendOtpInteractor.settingsFetched = false
        }
        SendOtpV4SessionInteractor.start(sendOtpInteractor, operationType, phoneNumber, actionType,
            captchaToken)
    }

    override fun onPrimaryAction() {
        // Each call replaces the stored request, with a null password sent as an empty string; no
        // overlay is shown here.
        request = ShopeepayVcodeLoginRequest(phoneNumber, password ?: "", deviceId)
        request?.send()
    }
    
    override val hint: CharSequence get() {
        return OtpLabelFormatter.getChannelLabel(this, getActivity() ?: ShopeeApplication.getInstance())
    }

    override fun setFlowState(presenter: BaseOtpPresenter<*>) {
        verifyCode = presenter.view.verifyCode
        showLoading()
        VerifyOtpV4Interactor.start(verifyOtpInteractor, verifyCode, operationType, phoneNumber)
    }

    override fun onAccountFound(presenter: SignUpPresenter) {
        // Fills the presenter's interactor from this flow, with the password going in as username,
        // then sends it.
        presenter.interactor.apply {
            username = this@SignUpFlowController.password
            phoneNumber = this@SignUpFlowController.phoneNumber
            deviceId = this@SignUpFlowController.deviceId
            operationType = this@SignUpFlowController.operationType
        }.send()
    }

    override var retryCount: Int
        get() = actionType
        set(count) {
            actionType = count
            resendOtp()
        }

    override fun setLoading(loading: Boolean) {
        captchaPassed = loading
    }

    /**
     * The flow source is set even without an activity; the captcha popup opens only when one is
     * bound.
     */
    override fun showSuccess() {
        FlowTracker.currentFlowSource = "signup"
        getActivity()?.run {
            CaptchaPopupLauncher.openCaptchaPopup(captchaHelper, this)
        }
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

    override val settingsEventData: OtpSettingsEventData? get() {
        return otpCallback
    }

    override val selectedChannel: String get() {
        return PhoneNumberValidator.formatPhoneNumber(phoneNumber)
    }

    override fun setStatus(status: Int) {
        actionType = status
    }

    /**
     * The argument is stored as the captcha token for the next OTP send.
     */
    override fun setPhone(phone: String?) {
        captchaToken = phone
    }

    override fun clearError() {
        resendOtp()
    }

    /**
     * The code overwrites deviceId, which the next request and the phone property then use.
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

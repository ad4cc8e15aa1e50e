/*
 * Holds the state of the forgot-PIN OTP screens: the bean from the arguments, the resend cooldown
 * timer, and the LiveData streams that the callbacks post to. handleArguments reads the bean and
 * the duration and starts the countdown right away. SendOtpCallback restarts the countdown with
 * the server's duration. The two verify callbacks post to the success and error streams.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.dalveren.dalnezo.auth.password.core.PasswordCore
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel

class ForgetPasswordViewModel(application: Application) : SppViewModel(application) {
    var forgetPasswordBean: ForgetPasswordBean? = null
    var coolDownDuration = 0
    /**
     * This starts at 30,000 ms, the same value as the fallback. A first countdown of 0 or 30
     * seconds still builds a timer, because countDownTimer is null at that point.
     */
    var coolDownMillis = 30_000

    @JvmField val otpPhoneNumLiveData = MutableLiveData<String?>()
    @JvmField val timerStateLiveData = MutableLiveData<OtpState>()
    @JvmField val sendOtpErrorLiveData = MutableLiveData<ErrorInfo?>()
    @JvmField val verifyOtpSuccessLiveData = MutableLiveData<ForgetPasswordBean?>()
    @JvmField val verifyOtpErrorLiveData = MutableLiveData<ErrorInfo?>()

    var countDownTimer: CoolDownTimer? = null
    val repository by lazy { PasswordCore() }

    override fun handleArguments(bundle: Bundle) {
        // A missing duration key becomes 0, and startCountDown turns 0 into 30 seconds.
        forgetPasswordBean = bundle.getSerializable("key_forget_password_bean") as ForgetPasswordBean?
        coolDownDuration = bundle.getSerializable("key_cool_down_duration") as Int? ?: 0
        otpPhoneNumLiveData.setValue(forgetPasswordBean?.otpPhoneNum)
        startCountDown(coolDownDuration)
    }

    /**
     * 开始OTP冷却时间轴
     * @param coolDownDuration 冷却时间，单位为秒
     */
    fun startCountDown(coolDownDuration: Int) {
        // setValue requires the main thread, so every caller of this method must run there.
        timerStateLiveData.setValue(OtpState(type = 1))
        // Seconds are converted to milliseconds, and zero or negative values fall back to 30 s;
        // for example, 45 gives 45,000.
        val millis = if (coolDownDuration <= 0) {
            30_000
        } else {
            coolDownDuration * 1000
        }
        // The existing timer is reused when the length is unchanged. When the length differs, the
        // old timer is cancelled and replaced.
        if (countDownTimer == null || coolDownMillis != millis) {
            countDownTimer?.cancel()
            coolDownMillis = millis
            countDownTimer = CoolDownTimer(this, coolDownMillis)
        }
        countDownTimer!!.start()
    }

    /**
     * The secondary constructor builds a type 2 state that carries valueInt. The primary
     * constructor defaults valueInt to 0, as in the type 1 state set above.
     */
    class OtpState(val type: Int, val valueInt: Int = 0) {
        constructor(valueInt: Int) : this(2, valueInt)
    }
}

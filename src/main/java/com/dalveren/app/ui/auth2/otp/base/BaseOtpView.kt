/*
 * An abstract screen base for OTP verification: it reads the typed code, runs a once-per-second
 * resend countdown, shows the icon for the current channel, opens the channel-picker activity and
 * reports keyboard input to tracking. Subclasses supply the presenter, and the shared OtpFlow's
 * retryCount holds the current channel. startCooldown posts a CooldownTimer, the timer then
 * reposts itself each second until it reaches zero, and onDetachedFromWindow cancels it.
 */
package com.dalveren.app.ui.auth2.otp.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.g
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.thread.MainThreadQueue
import com.google.gson.JsonObject
import com.dalveren.app.ext.setVisible
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.auth2.otp.OtpFlow
import com.dalveren.app.ui.auth2.otp.spp.verify.SppSelectVerificationActivity_
import com.dalveren.app.ui.auth2.otp.spp.verify.VerifyMethodData
import com.dalveren.app.ui.auth2.otp3rd.config.Otp3rdConfig
import com.dalveren.app.ui.auth2.otp.view.OtpContentStub
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.Navigator
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.shop.VcodeActionType
import com.ixbevo.widget.edittext.VerifyCodeEditText
import com.ixbevo.widget.keyboard.KeyboardDigitalNumView

/**
 * Channel state is read from this delegate in updateTipAndIcon and onKeyboardClick, but from
 * presenter.delegate elsewhere.
 */
abstract class BaseOtpView constructor(context: Context, open val delegate: OtpFlow, open val mToken: String?) : ConstraintLayout(context) {

    /**
     * Must be assigned before finishActivity runs, or accessing it throws.
     */
    open lateinit var activity: Activity

    open lateinit var navigator: Navigator

    open var using3rdOtp: Boolean = false

    /**
     * Must be assigned before showError is called.
     */
    lateinit var otpErrorStubLayout: OtpContentStub

    //this use to cache the response view by the id
    private val tempView = mutableMapOf<Int, View>()

    open val verifyCode: String
        get() {
            // A null text gives an empty string, so callers never see null.
            val input = findViewById<VerifyCodeEditText>(R.id.otpVerificationCode).text
            return input?.toString() ?: ""
        }

    open lateinit var scope: AlbumInfoHolder
    private var lastClickTime: Long = 0

    fun submitOtp(){
        val currentTimeStamp = SystemClock.elapsedRealtime()
        // Taps less than 1000 ms after the last accepted tap are dropped: with an accepted tap at
        // 5000 ms, a tap at 5800 is ignored and one at 6000 goes through.
        if (currentTimeStamp - lastClickTime < 1000) {
            return
        }
        // Only accepted taps move the reference time, so repeated fast tapping cannot keep pushing
        // the window forward.
        lastClickTime = SystemClock.elapsedRealtime()
        this.presenter.delegate.setFlowState(this.presenter)
    }

    abstract val presenter: BaseOtpPresenter<*>

    /**
     * onChannelChanged finishes the activity on a null channel only while this is 0.
     */
    @JvmField var cooldownSeconds = DEFAULT_VALUE

    /**
     * At most one timer is kept; startCooldown cancels the old one before posting a new one.
     */
    private var cooldownTimer: CooldownTimer? = null

    open var otp3rdConfig = Otp3rdConfig.EMPTY
        set(value) {
            field = value
        }

    init {
        setBackgroundColor(g.j(R.color.white))
    }

    fun openSelectVerification(
        unSuportedList: IntArray,
        usedList: IntArray?,
        finishOnBack: Boolean
    ) {
        val verificationData = VerifyMethodData()
        // Drops channels already in usedList: [1,2,3] with usedList [2] gives [1,3], and a null
        // usedList keeps all three.
        val canBeSupportList = unSuportedList.filter { usedList == null || !usedList.contains(it) }
        verificationData.setChannels(canBeSupportList.map {
            VerifyMethodData.Item().apply {
                this.setChannel(it)
                this.setSelected(it == presenter.delegate.retryCount)
            }
        })
        verificationData.setMobileNumber(presenter.getContact())
        // If serialization fails, the result is null and the extra below becomes an empty string.
        val data = kotlin.runCatching { WebRegister.GSON.toJson(verificationData) }.getOrNull() as? String

        val currentContext = context
        val intent = Intent(currentContext, SppSelectVerificationActivity_::class.java).apply {
            putExtra("currentSelectChannel", presenter.delegate.retryCount)
            putExtra("verifyChannelData", data ?: "")
            putExtra("finishEnterActivityWhenBackPress", finishOnBack)
        }
        // Only an Activity context can get a result back under request code 1022; any other
        // context starts the picker without a result.
        if (currentContext is Activity) {
            ActivityCompat.startActivityForResult(currentContext, intent, 1022, null)
        } else {
            currentContext.startActivity(intent, null)
        }
    }


    /**
     * A null channel with a nonzero cooldownSeconds does nothing.
     */
    fun onChannelChanged(channel: Int?) {
        if (channel != null) {
            presenter.selectChannel(channel)
            showKeyboard()
        } else if (cooldownSeconds == 0) {
            finishActivity()
        }
    }

    fun startCooldown() {
        setScrollViewVisible(true)
        showKeyboard()
        updateTipAndIcon()
        cooldownSeconds = com.ixtefen.android.appkit.tools.helper.TimeHelper.now()
        //override the last one
        cooldownTimer?.let {
            it.cancelled = true
            MainThreadQueue.getInstance().remove(it)
        }
        // The countdown length in seconds is taken from presenter.getChannelType().
        val timer = CooldownTimer(this, presenter.getChannelType())
        timer.cancelled = false
        MainThreadQueue.getInstance().post(timer)
        cooldownTimer = timer
        // The resend button stays disabled until the timer reaches zero.
        findViewById<TextView>(R.id.btnResendOtp).isEnabled = false
    }

    fun updateTipAndIcon() {
        findViewById<TextView>(R.id.tvTip).setText(presenter.delegate.hint)
        val actionType = delegate.retryCount
        findViewById<TextView>(R.id.tvPhoneNumber).setCompoundDrawablesWithIntrinsicBounds(
            when (actionType) {
                VcodeActionType.SEND_WHATS_APP_OTP.value -> {
                    R.drawable.ic_whatsapp
                }
                VcodeActionType.SEND_VIBER_OTP.value -> {
                    R.drawable.ic_viber
                }
                VcodeActionType.SEND_VOICE_OTP.value -> {
                    R.drawable.ic_phone
                }
                VcodeActionType.SEND_ZALO_OTP.value -> {
                    R.drawable.ic_zalo
                }
                VcodeActionType.SEND_SMS_OTP.value -> {
                    R.drawable.ic_sms
                }
                else -> {
                    // Zero sets no left drawable, so the phone number shows without an icon.
                    0
                }
            },
            0,0,0
        )
        // Forces 52 by 52 pixel bounds on the left icon; if there is no icon, the drawable is null
        // and nothing is resized.
        val drawable: Drawable? = findViewById<TextView>(R.id.tvPhoneNumber).compoundDrawables[0]?.
            apply { setBounds(0, 0, 52, 52) }
        // setCompoundDrawables keeps the bounds set above, unlike the intrinsic-bounds call.
        findViewById<TextView>(R.id.tvPhoneNumber).setCompoundDrawables(drawable, null, null, null)
    }

    fun showError(errString: String) {
        findViewById<KeyboardDigitalNumView>(R.id.otpKeyboardView).setVisible(false)
        with(otpErrorStubLayout) {
            setContentVisible(true)
            ensureInflated()
            // Throws if contentText is still null after inflation.
            contentText!!.text = errString
        }
    }

    /** return the remaining cooldown seconds
     */
    open fun getCooldownRemainTime(): Int {
        // Returns 0 when no countdown has been started.
        return cooldownTimer?.remainingSeconds ?: DEFAULT_VALUE
    }

    /**
     * stop the running cooldown timer
     */
    final override fun onDetachedFromWindow() {
        // Stops the countdown so it does not keep updating a view that is off screen.
        cooldownTimer?.let {
            it.cancelled = true
            MainThreadQueue.getInstance().remove(it)
        }
        super.onDetachedFromWindow()
    }

    fun finishActivity() {
        activity.finish()
    }

    open fun getCachedView(richViewId: Int): View? =
        tempView.getOrPut(richViewId) {
            findViewById<View>(richViewId) ?: return null
        }

    fun showKeyboard() {
        findViewById<KeyboardDigitalNumView>(R.id.otpKeyboardView).setVisible(true)
    }

    /**
     * Each run with seconds left reposts itself one second later and shows the pre-decrement
     * value. With 3 seconds, the runs show (3), (2) and (1), and the fourth run, at 0, enables
     * resend.
     */
    class CooldownTimer(private val view: BaseOtpView, private val totalSeconds: Int) : com.ixtefen.android.appkit.thread.CancelableRunnable() {
        var remainingSeconds : Int = totalSeconds

        override fun runTask() {
            // show 'Try Other Method' after 10 seconds
            if (totalSeconds - remainingSeconds == 10){
                view.findViewById<TextView>(R.id.tvOtpTryOtherMethod).visibility = View.VISIBLE
            }
            //if no seconds remain, enable Resend Button
            if (remainingSeconds <= 0){
                view.findViewById<TextView>(R.id.tvOtpTryOtherMethod).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.btnResendOtp).isEnabled = true
                view.findViewById<TextView>(R.id.btnResendOtp).setText(R.string.otp_ss_otp_verification_page_button_resend)
            }
            else {
                view.postDelayed(this, 1000)
                // Post-decrement, so time holds the value before it is lowered.
                val time = remainingSeconds--
                //update the resend button's value for every second
                val resend = view.resources.getText(R.string.otp_ss_otp_verification_page_button_resend).toString() + "($time)"
                view.findViewById<TextView>(R.id.btnResendOtp).setText(resend)
            }
        }
    }

    open fun setScrollViewVisible(visible:Boolean){
        // GONE hides the scroll view without keeping its space in the layout.
        findViewById<ScrollView>(R.id.scrollView).visibility = if(visible)  {View.VISIBLE} else {View.GONE}
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Maps the current channel number 1 to 7 to a tracking label, with any other value
         * reported as "unknown". It then sends an action_input_otp event for the verification-code
         * page.
         */
        fun onKeyboardClick(view: BaseOtpView) {
            val currChannel = view.delegate.retryCount
            // build info is to combine the general info
            val builder = Info.InfoBuilder.builder()
                .withPageType("shopee_pay_enter_verification_code")
            // data is for extra info
            val data = JsonObject()
            val showMethod = when (currChannel) {
                1 -> {
                    "sms"
                }
                2 -> {
                    "voice call"
                }
                3 -> {
                    "whatsapp"
                }
                4 -> {
                    "email"
                }
                5 -> {
                    "zalo"
                }
                6 -> {
                    "viber"
                }
                7 -> {
                    "uis"
                }
                else -> {
                    "unknown"
                }
            }

            data.addProperty("verification_method", showMethod)
            val actionName = "action_input_otp"
            TrackingHelper.trackAction(builder.withData(data), actionName)
        }


    }
}

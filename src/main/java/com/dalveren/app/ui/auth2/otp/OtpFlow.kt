/*
 * Declares the state and actions an OTP verification flow exposes, such as phone, event data,
 * loading and success, to the OTP pages. The nested helpers drive an implementation through its
 * steps. They store the entered number in SettingStore, choose between opening the verification
 * screen and resending, map error codes to dialogs or a message with an impression log, and start
 * VerifyOtpActivity_. The default methods startOtpActivity and validateUserData route through
 * these helpers, so implementations may override them.
 */
package com.dalveren.app.ui.auth2.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.g
import androidx.core.app.ActivityCompat
import androidx.core.view.v0
import com.beeasy.renreren.R
import com.google.gson.JsonObject
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.otp.base.BaseOtpPresenter
import com.dalveren.app.ui.auth2.otp.v4.OtpEventData
import com.dalveren.app.ui.auth2.otp.v4.OtpSettingsEventData
import com.dalveren.app.ui.dialog.DialogHelper

/**
 * 验证码登录流程接口
 */
interface OtpFlow {

    object OtpFlowHelpers {

        @JvmStatic fun applyOtpChannel(
            otpFlow: OtpFlow,
            activityNullable: Context?,
            fromSource: String?,
            numberMobInput: String?,
            settingStore: SettingStore
        ) {
            // setPhone runs first so that the phone number stored next is the flow's value after
            // setPhone, while the phone code stores the raw input.
            otpFlow.setPhone(numberMobInput)
            settingStore.setAuthPhoneCode(numberMobInput)
            settingStore.setAuthPhoneNumber(otpFlow.phone)
            // When resend is enabled, loading is cleared and the verification screen opens;
            // otherwise the code is sent again.
            if (otpFlow.isResendEnabled()) {
                otpFlow.setLoading(false)
                otpFlow.startOtpActivity(activityNullable, fromSource, otpFlow.settingsEventData)
            } else {
                otpFlow.resendOtp()
            }
        }

        @JvmStatic fun showErrorDialog(
            resultReceiver: Activity?,
            data: OtpEventData
        ) {
            // A non-blank message is shown as is, unless the code is 23500158, which gets the
            // request-block dialog. A blank message is filled or replaced by a dialog only for
            // 23500157, 23500051 and 23500201.
            var msg = data.errorMessage
            if (msg.isNullOrBlank().not()) {
                if (23500158 == data.errorCode) {
                    DialogHelper.showMessageDialog(
                        resultReceiver,
                        g.S(R.string.sp_label_request_block),
                        msg ?: g.S(R.string.sp_unknown_error),
                        0,
                        R.string.sp_label_ok,
                        null,
                        false
                    )
                    return
                }
            } else {
                // Error codes not listed here fall through with msg still null or blank.
                when (data.errorCode) {
                    23500157 -> {
                        msg = g.S(R.string.sp_message_service_down)
                    }
                    23500051 -> {
                        DialogHelper.showSimpleDialog(
                            resultReceiver,
                            R.string.sp_try_another_phone,
                            R.string.sp_label_ok,
                            null
                        )
                        return
                    }
                    23500201 -> {
                        DialogHelper.showResourceDialog(
                            resultReceiver,
                            0,
                            R.string.sp_v_code_login_session_expire,
                            0,
                            R.string.sp_label_ok,
                            null,
                            false
                        )
                        return
                    }
                }
            }
            v0.o(msg)
            // The impression keeps the raw error code, and the message falls back to the
            // system-error string only when msg is null; a blank one is logged as blank.
            TrackingHelper.getTrackContext2(resultReceiver)?.logErrorToastImpressions(
                listOf(
                    JsonObject().apply {
                        addProperty("error_code", data.errorCode)
                        addProperty(
                            "error_message",
                            msg ?: g.S(R.string.sp_system_error)
                        )
                    }
                )
            )
        }

        @JvmStatic fun handleOtpResult(
            flowState: OtpFlow,
            activityNullable: Context?,
            fromSource: String?,
            data: OtpSettingsEventData,
            settingStore: SettingStore
        ) {
            // The event data is stored before settingsEventData is read back below.
            flowState.setEventData(data)
            // Passes needCaptcha as the validity flag to checkAutoFill. When it returns true the
            // screen opens; when it returns false the flow shows loading and success.
            if (flowState.validateUserData(data.needCaptcha, settingStore)) {
                flowState.startOtpActivity(activityNullable, fromSource, flowState.settingsEventData)
            } else {
                flowState.setLoading(true)
                flowState.showSuccess()
            }
        }

        /**
         * 判断下手机号是否有效
         * true -> 有效手机号
         */
        fun OtpFlow.checkAutoFill(isValid: Boolean?, settingStore: SettingStore): Boolean {
            // A false or null flag skips every check and returns true; only an explicit true
            // checks the stored values.
            if (isValid == true) {
                val authPhoneNumber = settingStore.getAuthPhoneNumber()
                if (authPhoneNumber.isNullOrEmpty()) {
                    return false
                }
                // Example: a stored number "5551234" with a phone of "5550000" returns false, and
                // the flow's phone is left unchanged.
                if (authPhoneNumber != this.phone) {
                    return false
                }
                val authPhoneCode = settingStore.getAuthPhoneCode()
                if (authPhoneCode.isNullOrEmpty()) {
                    return false
                }
                // When all checks pass, the flow's phone is replaced by the stored phone code,
                // then true is returned.
                this.setPhone(authPhoneCode)
            }
            return true
        }

        fun openOtpActivity(
            activityNullable: Context?,
            fromSource: String?,
            data: OtpSettingsEventData?
        ) {
            // A null context starts nothing and calls v0.m() instead.
            when (activityNullable) {
                null -> {
                    v0.m()
                }
                else -> {
                    val intent = Intent(activityNullable, VerifyOtpActivity_::class.java)
                    intent.putExtra("fromSource", fromSource)
                    intent.putExtra("settingsEventData", data)
                    if (activityNullable is Activity) {
                        // A negative request code means no result comes back to onActivityResult,
                        // so this acts like a plain start from the activity.
                        ActivityCompat.startActivityForResult(activityNullable, intent, -1, null)
                    } else {
                        activityNullable.startActivity(intent, null)
                    }
                }
            }
        }
    }

    val phone: String
    var retryCount: Int
    val settingsEventData: OtpSettingsEventData?
    val selectedChannel: String
    val hint: CharSequence

    fun setPhone(phone: String?)
    fun setEventData(eventData: OtpSettingsEventData?)
    fun isResendEnabled(): Boolean
    fun resendOtp()
    fun clearError()

    /**
     * 验证码状态
     */
    fun setStatus(status: Int)
    fun setLoading(loading: Boolean)
    fun showSuccess()
    /**
     * Default start path; implementations may override it to start a different screen.
     */
    fun startOtpActivity(activityNullable: Context?, fromSource: String?, data: OtpSettingsEventData?) {
        OtpFlowHelpers.openOtpActivity(activityNullable, fromSource, data)
    }

    /**
     * checkAutoFill is an extension declared inside OtpFlowHelpers, so it can only be called
     * within that object's scope, which with provides here.
     */
    fun validateUserData(isValidNumber: Boolean?, settingStore: SettingStore): Boolean =
        with(OtpFlowHelpers) { checkAutoFill(isValidNumber, settingStore) }

    fun setVerificationCode(verificationCode: String)
    fun setFlowState(state: BaseOtpPresenter<*>)
}

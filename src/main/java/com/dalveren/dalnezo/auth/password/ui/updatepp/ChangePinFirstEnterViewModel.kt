package com.dalveren.dalnezo.auth.password.ui.updatepp

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.dalveren.dalnezo.auth.password.PasswordCallback
import com.dalveren.dalnezo.auth.password.core.PasswordCore
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import com.dalveren.dalnezo.auth.password.model.bean.SetupPswBean
import com.dalveren.dalnezo.auth.password.model.param.CheckPinStrengthResponse
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel

/**
 * First PIN entry: the typed PIN is hashed and its strength checked by the server. An accepted PIN
 * goes on to the confirmation screen inside the flow's bean.
 */
class ChangePinFirstEnterViewModel(app: Application) : SppViewModel(app) {

    /** The flow's bean from the arguments; null when the screen was opened without one. */
    var updateBean: SetupPswBean? = null

    /** The bean carrying the accepted first input, to hand to the confirmation screen. */
    val inputCheckEvent = MutableLiveData<SetupPswBean?>()

    /** true when the server finds the PIN too weak. */
    val updatePinEvent = MutableLiveData<Boolean?>()

    /**
     * A failed check: the ExceptionBean of the page to open when the account can no longer set a
     * PIN, or the ErrorInfo of any other failure.
     */
    val updatePinResult = MutableLiveData<Any?>()

    private val passwordCore by lazy { PasswordCore() }

    override fun handleArguments(bundle: Bundle) {
        updateBean = bundle.getSerializable(KEY_SET_PASSWORD_BEAN) as SetupPswBean?
    }

    fun checkPin(pin: String) {
        val pinHash = passwordCore.hashPin(pin)
        showLoading()
        passwordCore.checkPinStrength(pinHash, object : PasswordCallback<CheckPinStrengthResponse> {
            override fun onSuccess(result: CheckPinStrengthResponse) {
                hideLoading()
                if (!result.check_result) {
                    updatePinEvent.setValue(true)
                    return
                }
                val bean = updateBean ?: SetupPswBean()
                bean.pinEncryptedFirstInput = pinHash
                inputCheckEvent.setValue(bean)
            }

            override fun onError(errorCode: Int, remoteErrorCode: Int, message: String?, requestId: String?) {
                hideLoading()
                updatePinResult.setValue(exceptionPageFor(errorCode, message) ?: ErrorInfo(errorCode, message))
            }
        })
    }

    companion object {
        const val KEY_SET_PASSWORD_BEAN = "key_set_password_bean"

        /**
         * Codes 3 and 17 (account status) open the account exception page and 2 (PIN limit) the
         * PIN-limit page, as on the verify dialog; other codes have no page.
         */
        @JvmStatic
        fun exceptionPageFor(errorCode: Int, message: String?): ExceptionBean? {
            val type = when (errorCode) {
                3, 17 -> 1
                2 -> 2
                else -> return null
            }
            val bean = ExceptionBean()
            bean.exceptionType = type
            bean.errorCode = errorCode
            bean.info = message
            return bean
        }
    }
}

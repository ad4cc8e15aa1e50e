package com.dalveren.dalnezo.auth.password.ui.updatepp

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.dalveren.dalnezo.auth.password.PasswordCallback
import com.dalveren.dalnezo.auth.password.core.PasswordCore
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import com.dalveren.dalnezo.auth.password.model.bean.SetupPswBean
import com.dalveren.dalnezo.auth.password.model.param.SetPinRequest
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel

/**
 * PIN confirmation: the second entry must match the first one carried in the bean; a match sets
 * the PIN on the server.
 */
class ChangePinReEnterViewModel(app: Application) : SppViewModel(app) {

    /** The flow's bean with the first input, from the arguments. */
    var trackingBean: SetupPswBean? = null

    /** The server's answer once the PIN is set. */
    var setPinResponse: SetPinResponse? = null

    /** false when the confirmation did not match and the input must be typed again. */
    val inputCheckEvent = MutableLiveData<Boolean?>()

    /** true once the PIN is set; false when the two entries differ. */
    val updatePinEvent = MutableLiveData<Boolean?>()

    /** The exception page to open when the account can no longer set a PIN. */
    val updatePinResult = MutableLiveData<ExceptionBean?>()

    /** true while the set request runs and the input is disabled. */
    val statusEvent = MutableLiveData<Boolean?>()

    /** A failure of the set request, shown as a toast. */
    val completeEvent = MutableLiveData<ErrorInfo>()

    private val passwordCore by lazy { PasswordCore() }

    override fun handleArguments(bundle: Bundle) {
        trackingBean = bundle.getSerializable(ChangePinFirstEnterViewModel.KEY_SET_PASSWORD_BEAN) as SetupPswBean?
    }

    fun confirmPin(pin: String) {
        val bean = trackingBean
        val pinHash = passwordCore.hashPin(pin)
        if (bean == null || pinHash != bean.pinEncryptedFirstInput) {
            updatePinEvent.setValue(false)
            inputCheckEvent.setValue(false)
            return
        }
        bean.pinEncryptedReInput = pinHash
        val request = SetPinRequest()
        request.pin = pinHash
        statusEvent.setValue(true)
        showLoading()
        passwordCore.setPin(request, object : PasswordCallback<SetPinResponse> {
            override fun onSuccess(result: SetPinResponse) {
                hideLoading()
                statusEvent.setValue(false)
                setPinResponse = result
                updatePinEvent.setValue(true)
            }

            override fun onError(errorCode: Int, remoteErrorCode: Int, message: String?, requestId: String?) {
                hideLoading()
                statusEvent.setValue(false)
                inputCheckEvent.setValue(false)
                val page = ChangePinFirstEnterViewModel.exceptionPageFor(errorCode, message)
                if (page != null) {
                    updatePinResult.setValue(page)
                } else {
                    completeEvent.setValue(ErrorInfo(errorCode, message))
                }
            }
        })
    }
}

/*
 * Wraps one untyped target and adapts it to five callback interfaces, each method casting target
 * to the type that its event needs. A data-bridge result or a card-operation response resolves a
 * promise or a bridge callback, a merge signal is posted to an uploader's handler, and a completed
 * task finishes a bind request. A LiveData change is dispatched by kind, which only onChanged
 * reads: 6 selects OTP error handling, and any other value treats the change as a URL string for
 * the shared view model.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.google.android.datatransport.runtime.scheduling.persistence

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import androidx.lifecycle.Observer
import com.beeasy.renreren.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.WithinAppServiceConnection
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.mms.mmsgenericuploader.signaling.MergeFileClient
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceUploader
import com.dalveren.dalnezo.auth.databinding.OtpBinding
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordRouter
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment
import com.dalveren.dalnezo.common.ui.BaseFragment
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.util.ToastUtil
import com.dalveren.web.sdk.bridge.internal.WebPromise

internal class q(private val target: Any?, private val kind: Int) :
    OnCompleteListener<Any?>, DataBridge.ResultCallback,
    BcaOperation.Callback<BaseModel>, MergeFileClient.MergeListener, Observer<Any?> {
    override fun onResult(result: DataBridgeResult) {
        val promise = target as WebPromise<WebBridgeResponse<String>>
        if (result is DataBridgeResult.Success) {
            // Success always resolves with code 0, the data's string form and an empty message.
            // Failure carries the bridge's code and message with null data. Any other result type
            // resolves nothing.
            promise.resolve(WebBridgeResponse(0, result.data.toString(), ""))
        } else if (result is DataBridgeResult.Failure) {
            promise.resolve(WebBridgeResponse<String>(result.errorCode, null, result.errorMessage))
        }
    }

    override fun postSignal(v: MergeFileClient.MergeResult) {
        val callback = target as SliceUploader
        // The merge result is not handled on the caller's thread; it is posted to the uploader's
        // handler together with the uploader and the value 8.
        callback.handler.post(com.google.android.exoplayer2.audio.g(callback, v, 8))
    }

    override fun onResponse(result: BcaFlazzResponse<out BaseModel>) {
        (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(result)
    }

    override fun onComplete(task: Task<Any?>) {
        val callback = target as WithinAppServiceConnection.BindRequest
        // The task's result and success are not inspected, so any completion finishes the bind
        // request.
        callback.finish()
    }

    override fun onChanged(o: Any?) {
        when (kind) {
            6 -> {
                val param = target as VerifyOTPFragment
                val paramLiveDataResult = o as ErrorInfo
                (param.contentBinding as OtpBinding).nextButton.isEnabled = false
                // Code 10 resets the input and toasts the invalid-OTP text, and 19 does the same
                // with the expired-OTP text. Code 14 reopens forget-password with true, and 3
                // shows page 1. Any unlisted code resets the input and toasts forgetPasswordBean's
                // errorMsg.
                when (paramLiveDataResult.code) {
                    9 -> {
                        // Status 9 shows exception page 2, then also page 1.
                        param.showExceptionPage(2, paramLiveDataResult.message)
                        param.showExceptionPage(1, paramLiveDataResult.message)
                    }
                    10 -> {
                        param.resetInputState()
                        ToastUtil.showToast(
                            param.activity,
                            param.getString(R.string.auth_service_reminder_invalid_otp)
                        )
                    }
                    19 -> {
                        param.resetInputState()
                        ToastUtil.showToast(
                            param.activity,
                            param.getString(R.string.auth_service_reminder_otp_expired)
                        )
                    }
                    14 -> {
                        val activity = param.activity
                        // When activity is null, no route is opened and the code is otherwise
                        // ignored.
                        if (activity != null) {
                            ForgetPasswordRouter.openForgetPassword(activity, true)
                        }
                    }
                    3 -> {
                        param.showExceptionPage(
                            1,
                            paramLiveDataResult.message
                        )
                    }
                    else -> {
                        param.resetInputState()
                        ToastUtil.showToast(param.activity, param.forgetPasswordBean.errorMsg)
                    }
                }
            }
            else -> {
                val screen = target as BaseFragment<*, *>
                // A null value is passed through, which sets urlData to null.
                val tiptoUrl = o as String?
                screen.activityViewModel.urlData.setValue(tiptoUrl)
            }
        }
    }
}

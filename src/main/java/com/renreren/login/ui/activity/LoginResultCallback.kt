/*
 * Delivers login errors, fragment result states, liveness colors, data bridge results, task
 * completions and BCA responses to one target, which is cast per call. Only onChanged and
 * onComplete branch on kind; the other methods ignore it. Data bridge results always resolve the
 * web promise and never reject it, carrying any error in the response code and message.
 */
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import androidx.lifecycle.Observer
import com.renreren.login.model.LoginResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.inappreview.proto.ReviewResult
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.dalnezo.common.ui.BaseFragment
import com.dalveren.dalnezo.common.ui.model.ResultState
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckView
import com.dalveren.web.sdk.bridge.internal.WebPromise
import java.util.concurrent.ScheduledFuture

class LoginResultCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Observer<Any?>,
    OnCompleteListener<Any?>,
    DataBridge.ResultCallback,
    BcaOperation.Callback<BaseModel>,
    FileDownloader.Factory {

    override fun onResult(p0: DataBridgeResult) {
        val promise = target as WebPromise<WebBridgeResponse<Any?>>
        when (p0) {
            is DataBridgeResult.Success -> {
                // A success becomes code 0 with the data and an empty message.
                promise.resolve(
                    WebBridgeResponse(
                        0,
                        p0.data,
                        ""
                    )
                )
            }
            is DataBridgeResult.Failure -> {
                // A failure keeps its error code and message with null data, so the web side tells
                // outcomes apart by the code.
                promise.resolve(
                    WebBridgeResponse<Any?>(
                        p0.errorCode,
                        null,
                        p0.errorMessage
                    )
                )
            }
        }
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 0 hands each emitted LoginResult to the activity's error handling, which picks
            // a dialog or message by code and records the flow failure.
            0 -> (target as LoginOTPActivity).handleLoginError(value as LoginResult)
            6 -> {
                val fragment = target as BaseFragment<*, *>
                // Copies the state, null included, into the fragment view model's LiveData.
                val resultState = value as ResultState?
                fragment.viewModel.resultLiveData.setValue(resultState)
            }
            else -> {
                val fragment = target as LivenessCheckView
                // The same color goes to both the background and the mask so they match. The value
                // must be a non-null Int.
                val bgColor = value as Int
                fragment.binding.background.setBackgroundColor(bgColor)
                fragment.binding.maskView.setMaskColor(bgColor)
            }
        }
    }

    override fun onComplete(p0: Task<Any?>) {
        when (kind) {
            // Kind 1 cancels the scheduled future once the task completes. Passing false lets a
            // run already in progress finish instead of interrupting it.
            1 -> (target as ScheduledFuture<*>).cancel(false)
            else -> {
                // The task's outcome is not inspected; the callback always receives
                // ReviewResult.SUCCESS.
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<Any?, *>

                callback(ReviewResult.SUCCESS)
            }
        }
    }

    override fun onResponse(p0: BcaFlazzResponse<out BaseModel>) {
        (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(p0)
    }
}

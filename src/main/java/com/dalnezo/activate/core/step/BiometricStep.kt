/*
 * Runs the biometric guide as one activation step, using the activity held by the flow context.
 * When the guide succeeds, the flow advances. When it fails, a show-once process still advances.
 * Any other process ends the flow with a mapped code and keeps the raw error in an
 * ActivateStepResult.
 */
package com.dalnezo.activate.core.step

import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult

class BiometricStep(
    process: ActivateProcess,
    flowContext: FlowContext
) : ActivateStep(process, flowContext) {

    override val isAvailable: Boolean
        get() {
            val openErrorCode =
                BiometricManager.Holder.INSTANCE.openErrorCode
            return openErrorCode == 0 || openErrorCode == 90005
        }

    override fun execute() {
        val activity = flowContext.getActivity()
        // The guide needs an activity, so if it has been released the flow ends with code 5.
        if (activity == null) {
            onFail(ActivateResult(5))
            return
        }
        BiometricManager.Holder.INSTANCE
            .openGuide(activity, null as String?, object : ICallback<Void> {
                override fun onSuccess(nothing: Void?) {
                    endStep()
                }

                override fun onError(
                    bizErrorCode: Int,
                    serverErrorCode: Int,
                    errorMsg: String?,
                    traceId: String?
                ) {
                    SdkUtil.logErrorPrefixed(
                        "Activate-SetBio",
                        "error: code = $bizErrorCode , msg = $errorMsg"
                    )
                    // A show-once process treats the guide's error as done and moves on.
                    if (process.isShowOnce) {
                        endStep()
                    } else {
                        var errorCode = 1
                        // Result code 3 is used only when bizErrorCode is 7; every other error
                        // gives code 1, for example bizErrorCode 2 gives 1.
                        if (bizErrorCode == 7) {
                            errorCode = 3
                        }
                        var msg = ""
                        // A null or empty error message becomes an empty string.
                        if (errorMsg?.isNotEmpty() == true) {
                            msg = errorMsg
                        }
                        onFail(
                            ActivateResult(
                                errorCode,
                                msg,
                                ActivateStepResult(bizErrorCode, msg)
                            )
                        )
                    }
                }
            })
    }

}

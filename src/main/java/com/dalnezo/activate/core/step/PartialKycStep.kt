/*
 * Starts partial KYC by registering a PartialKycHandler for SPP_PARTIAL_KYC_RESULT on BaseSdk and
 * then navigating with the step parameters. The result is left to that handler.
 */
package com.dalnezo.activate.core.step

import com.google.gson.JsonObject
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.BaseSdk
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult

class PartialKycStep(process: ActivateProcess, flowContext: FlowContext) :
    ActivateStep(process, flowContext) {

    override fun execute() {

        val activity = flowContext.getActivity()
        // A missing activity fails the step with result code 5 before any handler is registered.
        if (activity == null) {
            onFail(ActivateResult(5))
            SdkUtil.logErrorPrefixed("Activate-Partial KYC", "Partial KYC activity为空")
            return
        }
        //开始Partial KYC流程
        val kycEvent = "SPP_PARTIAL_KYC_RESULT"
        var kycSdk = BaseSdk
        val kycHandler = PartialKycHandler(flowContext, this)
        if(kycEvent == "SPP_PARTIAL_KYC_RESULT") {
            kycSdk.registry().registerHandler(kycEvent,kycHandler)
        }
        // The built params object is changed in place to add enterType 3 and the process type.
        val step = buildStepParams() ?: JsonObject()
        kycSdk.navigator().navigate(
            activity, step.apply {
                addProperty("enterType", 3)
                addProperty("type", process.type)
            }
        )
    }
}

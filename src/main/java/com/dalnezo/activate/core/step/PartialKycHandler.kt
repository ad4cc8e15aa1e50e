/*
 * Handles the partial-KYC result event as a function that takes the response JSON. It reads
 * data.code and data.msg. On code 1 it stores any extra step parameters and the home-page URL with
 * the step's parameters added, then advances the step. Code 2 ends the flow with result code 3,
 * and any other value ends it with result code 1.
 */
package com.dalnezo.activate.core.step

import com.google.gson.JsonObject
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.BaseSdk
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateResult

class PartialKycHandler(
    val flowContext: FlowContext,
    val step: ActivateStep,
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        try {
            // When data or its code is missing, code stays -1 and the else branch fails the flow
            // with code 1.
            var code = -1
            var msg = ""
            val data = response?.getAsJsonObject("data")
            data?.apply {
                try {
                    // If code is parsed but msg then throws, code is kept. For example, {"code":1}
                    // with no msg still takes the success branch, with msg empty.
                    code = get("code").asInt
                    msg = get("msg").asString
                } catch (e: Exception) {
                    SdkUtil.logInfoPrefixed("SdkEnv", "Partial KYC 解析response失败")
                }
            }
            when (code) {
                1 -> {
                    if (data?.has("flowStepExtraParam") == true) {
                        val flowStepExtraParam = data.getAsJsonObject("flowStepExtraParam")
                        // This is merged before appendStepParams runs, so the URL already includes
                        // the new parameters.
                        flowContext.stepController.mergeParams(flowStepExtraParam)
                    }
                    if (data?.has("appRLOnHomePage") == true) {
                        val appRLOnHomePage = data.get("appRLOnHomePage").asString
                        // If adding the parameters fails, the URL is stored unchanged.
                        val finalUrl = step.appendStepParams(appRLOnHomePage) ?: appRLOnHomePage
                        ActivateResult.appRLResult = finalUrl
                    }
                    step.endStep()
                    SdkUtil.logInfoPrefixed("Activate-Partial KYC", "Partial KYC 设置成功")
                }

                2 -> {
                    step.onFail(ActivateResult(3, msg))
                    SdkUtil.logInfoPrefixed("Activate-Partial KYC", "Partial KYC 退出设置")
                }

                else -> {
                    step.onFail(ActivateResult(1, msg))
                    SdkUtil.logInfoPrefixed("Activate-Partial KYC", "Partial KYC 事件参数异常")
                }
            }
        } catch (e: Exception) {
            // endStep starts the next step synchronously, so an exception thrown by that step also
            // lands here.
            step.onFail(ActivateResult(1))
            SdkUtil.logErrorPrefixed("Activate-Partial KYC", "$e")
        } finally {
            // Unregistered on success and failure alike, so each registration handles one result.
            // It is the same event name that FlowContext gives GuideDoneStep for type 3.
            BaseSdk.registry().unregisterHandler("SPP_PARTIAL_KYC_RESULT")
        }
    }
}

/*
 * Runs the KYC status check. It registers a handler for SPP_KYC_STATUS_CHECKING_RESULT, opens the
 * KYC status page through BaseSdk's navigator, reports a page-view metric and then marks the page
 * as shown in MMKV. The handler turns the returned code into endStep or onFail and removes itself
 * afterwards.
 */
package com.dalnezo.activate.core.step

import com.google.gson.JsonObject
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult
import com.dalnezo.activate.ActivateFlowManager
import com.dalveren.sdk.util.SdkUtil

class CheckKycStatusStep(process: ActivateProcess, flowContext: FlowContext) :
    ActivateStep(process, flowContext) {

    override fun execute() {
        val activity = flowContext.getActivity()
        // Without an activity nothing can be opened, so the step fails with result code 5 before
        // any handler is registered.
        if (activity == null) {
            onFail(ActivateResult(5))
            SdkUtil.logErrorPrefixed("Activate-Check KYC Status", "KYC Status activity为空")
            return
        }
        //开始KYC Status checking流程

        var kycStatusSdk = BaseSdk
        kycStatusSdk.registry().registerHandler("SPP_KYC_STATUS_CHECKING_RESULT") { r ->
            try {
                val dataRet = r?.getAsJsonObject("data")
                // These defaults stand when data is missing or parsing throws, so code -1 reaches
                // the else branch with an empty msg. If code parses but msg fails, code keeps its
                // value.
                var code: Int = -1
                var msg: String = ""
                if (dataRet != null) {
                    try {
                        code = dataRet.get("code").asInt
                        msg = dataRet.get("msg").asString
                    } catch (e: Exception) {
                        SdkUtil.logInfoPrefixed("SdkEnv", "KYC Status 解析response失败")
                    }
                }
                // For example, data {"code":2,"msg":"x"} gives onFail(ActivateResult(3, "x")), and
                // code 1 ends the step. Any other code, -1 included, fails with result code 1.
                when (code) {
                    1 -> {
                        endStep()
                        SdkUtil.logInfoPrefixed("SdkEnv", "KYC Status Approved")
                    }

                    2 -> {
                        onFail(ActivateResult(3, msg))
                        SdkUtil.logInfoPrefixed("SdkEnv", "KYC Status 退出设置")
                    }

                    else -> {
                        onFail(ActivateResult(1, msg))
                        SdkUtil.logInfoPrefixed("SdkEnv", "KYC Status 事件参数异常")
                    }
                }
            } catch (e: Exception) {
                onFail(ActivateResult(1))
                SdkUtil.logErrorPrefixed("Activate-Partial KYC", e.toString())
            } finally {
                // This runs on every path, so the handler answers only one result.
                kycStatusSdk.registry().unregisterHandler("SPP_KYC_STATUS_CHECKING_RESULT")
            }
        }
        // The metric below reads the shown flag before it is written, so the first visit reports
        // firstKYCApprovePage and later visits report duplicateKYCApprovePage. With a null
        // mmkvLazy nothing is stored, so every visit counts as the first.
        kycStatusSdk.navigator().navigate(
            activity,
            JsonObject().apply {
                addProperty("enterType", 3)
                addProperty("type", process.type)
            }
        )
        //打开KYC Status页面的埋点
        CyberEyeManager.reportMetric(
            MetricFactory.flowEventTotalMetric(
                "spp_activation",
                if (ActivateFlowManager.instance.let { it.mmkvLazy?.decodeBool(it.getKycStatusKey(), false) ?: false }) {
                    "duplicateKYCApprovePage"
                } else {
                    "firstKYCApprovePage"
                },
                null,
                Labels()
            )
        )
        // Remember that the KYC approve page has already been shown once
        ActivateFlowManager.instance.let { it.mmkvLazy?.encode(it.getKycStatusKey(), true) }
    }
}

/*
 * Tracks which of the filtered steps is running, starts it with a flow-start metric, and gathers
 * extra parameters per step that steps read back later. Steps advance currentIndex themselves
 * through ActivateStep.endStep. The final result goes to flowContext, a callback that is set from
 * outside.
 */
package com.dalnezo.activate.core

import com.google.gson.JsonObject
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.util.BaseSdkUtil
import com.dalnezo.activate.core.step.ActivateStep
import com.dalnezo.activate.core.step.FlowStep
import com.dalnezo.activate.model.ActivateResult

class StepController(val steps: List<FlowStep>) {
    var currentIndex = 0
    var flowContext: FlowCallback? = null
    var extraParams = JsonObject()
    var resultData: String? = null

    fun startCurrentStep() {
        val step = steps[currentIndex]
        SdkUtil.logInfoPrefixed("Activate-StepCon", "$step 启动")
        // 上报步骤启动
        (step as? ActivateStep)?.let {
            FlowStep.FlowEnum.getMetricName(it.process.type)
        }?.let {
            BaseSdkUtil.reportFlowStart(it, "spp_activation")
        }
        step.execute()
    }

    /**
     * Merges two levels deep. If both sides have {"3":{"a":1}} and {"3":{"b":2}}, the result is
     * {"3":{"a":1,"b":2}}, and inner keys that already exist are overwritten. Every top-level
     * value must be a JsonObject, or getAsJsonObject throws.
     */
    fun mergeParams(extParams: JsonObject) {
        for (key in extParams.keySet()) {
            val currentParams = extParams.getAsJsonObject(key)
            if (this.extraParams.has(key)) {
                val existParams = this.extraParams.getAsJsonObject(key)
                for (extKey in currentParams.keySet()) {
                    existParams.add(
                        extKey,
                        currentParams.get(extKey)
                    )
                }
            } else {
                this.extraParams.add(key, currentParams)
            }
        }
    }
    interface FlowCallback {
        fun onResult(result: ActivateResult)
    }
}

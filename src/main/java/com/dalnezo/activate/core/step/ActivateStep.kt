/*
 * Base class for activation steps that each carry one server process and share the flow context. A
 * subclass implements execute and finishes by calling endStep or onFail. endStep reports a success
 * metric and moves the controller forward. onFail reports failure and back-event metrics, then
 * ends the whole flow with the given result. buildStepParams and appendStepParams combine the
 * process's extData with the parameters stored on the controller, to be added to a URL.
 */
package com.dalnezo.activate.core.step

import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.util.BaseSdkUtil
import com.ixbevo.cybereye.utils.MetricFactory
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult

abstract class ActivateStep(
    val process: ActivateProcess,
    val flowContext: FlowContext
) : FlowStep {

    fun onFail(result: ActivateResult) {
        with(flowContext.stepController) {
            // Metrics are tagged with the controller's current step, not necessarily this
            // instance.
            val step = steps[currentIndex]
            SdkUtil.logInfoPrefixed("Activate-StepCon", "activateStep $step fail")
            val code = result.code
            (step as? ActivateStep)?.let {
                FlowStep.FlowEnum.getMetricName(it.process.type)
            }?.let {
                // 上报失败状态
                BaseSdkUtil.reportFlowResult(
                    it,
                    MetricFactory.Status.FAIL,
                    "spp_activation",
                    code.toString()
                )
                // back event
                BaseSdkUtil.reportEvent(
                    it,
                    "activation_subflow_event_back",
                    "spp_activation",
                    null,
                    null
                )
            }
            // Inside the with block, flowContext is the controller's FlowCallback and not this
            // step's FlowContext. If no callback is set, the result is dropped.
            flowContext?.onResult(result)
        }
    }

    /**
     * Adds each built parameter as a query parameter. Any value that is not a primitive makes
     * asString throw, and the whole call then returns null.
     */
    fun appendStepParams(appRLOnHomePage: String): String? {
        try {
            val uriBuilder = Uri.parse(appRLOnHomePage).buildUpon()
            val params = buildStepParams() ?: JsonObject()
            for (key in params.keySet()) {
                uriBuilder.appendQueryParameter(key, params.get(key).asString)
            }
            return uriBuilder.build().toString()
        } catch (e: Exception) {
            SdkUtil.logInfoPrefixedSecond("SdkEnv", "observer onEvent insert mergeStepExtParams into appRLOnHomePage error: $e")
            return null
        }
    }

    /**
     * Starts from businessData's extData and adds the controller's entry for this process type.
     * For example, {"extData":{"a":"1"}} plus {"3":{"b":"2"}} for type 3 gives {"a":"1","b":"2"}.
     * Returns null if businessData is not a JSON object.
     */
    fun buildStepParams(): JsonObject? {
        try {
            val process = this.process
            val flowContext = this.flowContext
            val processInfo = JsonParser.parseString(process.businessData).asJsonObject
            val extData =
                if (processInfo.has("extData")) processInfo.getAsJsonObject("extData") else JsonObject()
            var extParams = flowContext.stepController.extraParams
            if (extParams.has(process.type.toString())) {
                extParams = extParams.getAsJsonObject(process.type.toString())
            } else {
                extParams = JsonObject()
            }
            for (key in extParams.keySet()) {
                extData.add(key, extParams.get(key))
            }
            return extData
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * With stepSuccess set to false, only the success metric is skipped; the flow still moves on
     * to the next step or ends.
     */
    fun endStep(stepSuccess: Boolean = true) {
        with(flowContext.stepController) {
            // metric
            try {
                val step = steps[currentIndex]
                if (stepSuccess) {
                    // 上报成功状态
                    SdkUtil.logInfoPrefixed(
                        "Activate-StepCon",
                        "activateStep $step 结束, stepSuccess: $stepSuccess"
                    )
                    (step as? ActivateStep)?.let {
                        FlowStep.FlowEnum.getMetricName(it.process.type)
                    }?.let {
                        BaseSdkUtil.reportFlowResult(
                            it,
                            MetricFactory.Status.SUCCESS,
                            "spp_activation"
                        )
                    }
                }
            } catch (e: Throwable) {
                SdkUtil.logErrorPrefixedThrowable(
                    "Activate-StepCon",
                    "metricStepEnd error: $e",
                    e
                )
            }

            // After the last step the flow ends with code 0 and resultData as its secureToken. Otherwise the next
            // step starts synchronously inside this call.
            currentIndex++
            if (currentIndex >= steps.size) {
                flowContext?.onResult(ActivateResult(0, secureToken = resultData))
            } else {
                startCurrentStep()
            }
        }
    }

    /**
     * Subclasses can override this to have FlowContext filter them out of the step list.
     */
    override val isAvailable: Boolean
        get() = true
}

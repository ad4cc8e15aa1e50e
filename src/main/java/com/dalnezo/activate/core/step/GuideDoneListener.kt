/*
 * Handles the SPP_GUIDE_DONE_RESULT event for a GuideDoneStep. It reads the code from the event's
 * data object and fails the step on a cancel. Otherwise it merges extra step parameters, stores
 * the home-page link and ends the step.
 */
package com.dalnezo.activate.core.step

import logging.FlowRegistry
import com.dalveren.sdk.event.SdkEventListener
import com.dalveren.sdk.event.SdkEvent
import com.dalveren.sdk.event.SdkEventData
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult

class GuideDoneListener(
    private val step: GuideDoneStep,
    private val process: ActivateProcess,
    private val flowContext: FlowContext
) : SdkEventListener {

    override fun onEvent(event: SdkEvent?) {
        // Events that are not SdkEventData end the step with false and unsubscribe at once.
        if (!(event is SdkEventData)) {
            step.endStep(false)
            step.unregisterEvent()
            return
        }
        try {
            val dataRet = event.data?.get("data")

            // A missing data object throws here, and the catch below ends the step with false.
            val data = dataRet?.asJsonObject!!

            val code = data["code"].asInt

            // Code 2 counts as a cancel only when the process is not show-once. With isShowOnce
            // set, the step ends normally.
            if (code == 2 && !process.isShowOnce) {
                step.onFail(ActivateResult(3, "user cancel", ActivateStepResult(code = code,msg = "user cancel")))
                return
            }

            if (data.has("flowStepExtraParam")) {
                val extra = data.getAsJsonObject("flowStepExtraParam")
                flowContext.stepController.mergeParams(extra)
            }

            if (data.has("appRLOnHomePage")) {
               val oldValue = data["appRLOnHomePage"].asString
                // If appendStepParams returns null, the link is kept unchanged.
                val value = step.appendStepParams(oldValue) ?: oldValue
                ActivateResult.appRLResult = value
            }

            step.endStep()
        } catch (e: Exception) {
            step.endStep(false)
            FlowRegistry.log(6, "NormalStep", "observer->e=" + e.message)
        } finally {
            // This also runs after the cancel return, so every parsed event unsubscribes.
            step.unregisterEvent()
        }
    }
}

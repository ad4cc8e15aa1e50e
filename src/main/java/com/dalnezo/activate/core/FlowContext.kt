/*
 * Turns the server's process list into an ordered list of runnable steps and builds the
 * StepController that walks through them. Each step gets this context, which lets it reach the
 * controller, the params and the hosting activity. The activity is held only weakly, so it can be
 * null when a step asks for it.
 */
package com.dalnezo.activate.core

import com.dalveren.sdk.util.SdkUtil
import com.dalnezo.activate.core.step.BiometricStep
import com.dalnezo.activate.core.step.CheckKycStatusStep
import com.dalnezo.activate.core.step.FlowStep
import com.dalnezo.activate.core.step.GuideDoneStep
import com.dalnezo.activate.core.step.PartialKycStep
import com.dalnezo.activate.core.step.SetPinStep
import com.dalnezo.activate.core.step.TermsConsentStep
import com.dalnezo.activate.model.ActivateParams
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.ui.ActivateFlowActivity
import java.lang.ref.WeakReference
import java.util.UUID

class FlowContext (
    val processes: List<ActivateProcess>,
    val params: ActivateParams?
) {
    /**
     * This random id is the key that ResultDispatcher removes from the manager's flow map when the
     * flow finishes.
     */
    val flowId: String = UUID.randomUUID().toString()
    val steps: ArrayList<FlowStep>
    val stepController: StepController
    var currentStep: ActivateFlowCallback? = null
    var activityRef: WeakReference<ActivateFlowActivity>? = null

    init {
        steps = processes.map {
            when (it.type) {
                1 -> TermsConsentStep(it, this)
                2 -> SetPinStep(it, this)
                3 -> {
                    // Type 3 with business data does not run KYC here: it becomes a GuideDoneStep
                    // that waits for the partial-KYC result event.
                    if (it.businessData.isNotEmpty()) {
                        GuideDoneStep(it, this, "SPP_PARTIAL_KYC_RESULT")
                    } else {
                        PartialKycStep(it, this)
                    }
                }

                5 -> BiometricStep(it, this)
                7 -> CheckKycStatusStep(it, this)
                else -> GuideDoneStep(it, this, "SPP_GUIDE_DONE_RESULT")
            }
        }.filter {
            it.isAvailable
        }.let {
            SdkUtil.logInfoPrefixed("Activate-Context", "[createStepList] 步骤列表 = $it")
            ArrayList<FlowStep>(it)
        }
        stepController = StepController(steps)
    }

    // 从 WeakReference 获取 Activity
    fun getActivity(): ActivateFlowActivity? {
        return activityRef?.get()
    }
}

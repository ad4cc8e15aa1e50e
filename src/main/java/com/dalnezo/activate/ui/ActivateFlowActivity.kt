/*
 * Hosts an activate flow that is looked up by the id passed in the intent extras, and finishes at
 * once if no flow matches. It links the flow context back to itself, may load a subflow map from
 * module config, and then lets the step controller run the current step. Results come in through
 * onResult, which passes them to the current step and closes the activity.
 */
package com.dalnezo.activate.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.config.ModuleConfig
import com.ixbevo.basesdk.util.JsonUtil
import com.dalnezo.activate.ActivateFlowManager
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.core.StepController
import com.dalnezo.activate.core.step.FlowStep
import com.dalnezo.activate.model.ActivateResult
import java.lang.ref.WeakReference

class ActivateFlowActivity : AppCompatActivity(), StepController.FlowCallback {

    lateinit var flowContext: FlowContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ifBlank turns an empty or whitespace id into null, so it takes the same finish path as a
        // missing id.
        val flowId = intent.extras?.getString("activate_flow_uuid", null)?.ifBlank { null }
        val flowManager = ActivateFlowManager.instance
        val flowContext = flowId?.let { flowManager.flowsById[it] }
        if (flowContext == null) {
            SdkUtil.logInfo("Activate-AFActivity", "[onCreate] activate flow 有误，无法往下执行")
            finish()
            return
        }
        // The weak reference keeps the context from holding the activity strongly.
        this.flowContext = flowContext.also { it.activityRef = WeakReference(this) }
        val json = ModuleConfig.readString(
            "e2e_config",
            "report_activation_subflow_json",
            null
        )
        if (json != null) {
            //解析 json
            val type = object : TypeToken<Map<String, String>>() {}.type
            @Suppress("UNCHECKED_CAST")
            val result = JsonUtil.fromJson(json, type) as MutableMap<String, String>?
            if (result != null) {
                // The shared subflow map is replaced only when parsing gives a non-null map;
                // otherwise the earlier map stays.
                FlowStep.subflowConfig.subflowMap = result
            }
        }

        val stepController = flowContext.stepController
        // A flow with no steps reports SUCCESS right away, and onResult then finishes the
        // activity.
        if (stepController.steps.isEmpty()) {
            onResult(ActivateResult(ActivateResult.SUCCESS))
            return
        }
        stepController.flowContext = this
        stepController.startCurrentStep()
    }

    override fun onResult(result: ActivateResult) {
        flowContext.currentStep?.onResult(result)
        finish()
    }
}

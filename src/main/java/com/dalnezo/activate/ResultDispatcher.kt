/*
 * Passes a flow's final result to the caller's callback after first removing that flow from the
 * manager's map of running flows.
 */
package com.dalnezo.activate

import com.dalnezo.activate.core.ActivateFlowCallback
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateResult

class ResultDispatcher(
    private val manager: ActivateFlowManager,
    private val flowContext: FlowContext,
    private val callback: ActivateCallback
) : ActivateFlowCallback {
    override fun onResult(result: ActivateResult) {
        manager.flowsById.remove(flowContext.flowId)
        callback.onActivateResult(result)
    }
}

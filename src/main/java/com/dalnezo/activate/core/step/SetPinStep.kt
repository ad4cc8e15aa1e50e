/*
 * Sets the PIN through PasswordManager.updatePassword, sending the step parameters wrapped as
 * requestParam in a JSON string. The callback's outcome is mapped to endStep or onFail.
 */
package com.dalnezo.activate.core.step

import com.google.gson.JsonObject
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult
import com.dalnezo.activate.core.FlowContext

class SetPinStep(process: ActivateProcess, flowContext: FlowContext) :
    ActivateStep(process, flowContext) {

    override fun execute() {
        val activity = flowContext.getActivity()
        if (activity == null) {
            onFail(ActivateResult(5))
            return
        }
        val businessParam = buildStepParams()
        val data = JsonObject()
        data.add("requestParam", businessParam)
        PasswordManager.Holder.INSTANCE.updatePassword(activity!!,
            4, null, null, data.toString(),
            object : ICallback<SetPinResponse> {
                override fun onError(first: Int, second: Int, msg: String?, extParams: String?) {
                    // Error code 6 becomes result code 3 and any other code becomes 1. For
                    // example, first 6 with a null msg yields ActivateResult(3, "",
                    // ActivateStepResult(6, "")).
                    val code = if(first == 6) 3 else 1
                    val msg2 = msg ?: ""
                    val error = ActivateResult(code, msg2, ActivateStepResult(first, msg2))
                    onFail(error)
                }

                override fun onSuccess(data: SetPinResponse?) {
                    val params = data as SetPinResponse?
                    flowContext.stepController.resultData = params?.secureToken
                    // The secure token, or null when no response object arrives, is stored in
                    // stepController.resultData before the step ends.
                    endStep()
                }
            })
    }
}

/*
 * Posts the user's terms consent list to the gateway's consent-status update path. The step ends
 * when the call succeeds and fails when it errors.
 */
package com.dalnezo.activate.core.step

import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult

internal class TermsConsentStep(process: ActivateProcess, flowContext: FlowContext) :
    ActivateStep(process, flowContext) {
    override fun execute() {
        // The list is null when flowContext.params is null, and it is sent as is under the
        // operation key.
        val list = flowContext.params?.userTerms
        GatewayRequest.Builder<String>()
            .apply {
                path = "/user/v1/terms/consent-status/update"
                body = mapOf("operation" to list)
                responseType = String::class.java
                method = "POST"
            }
            .build()
            .run {
                NetworkClient.getInstance()
                    .send(this,
                        object : GatewayCallback<String> {
                            override fun onSuccess(result: String?) {
                                // The response body is ignored, so any success ends the step.
                                endStep()
                            }

                            override fun onError(
                                code: Int,
                                token: String?,
                                message: String?
                            ) {
                                // Every gateway error becomes result code 5. The token argument
                                // serves as the message, or empty when null, and the gateway code
                                // and message are not passed on.
                                onFail(ActivateResult(code = 5, msg = token ?: ""))
                            }

                        })
            }

    }

}

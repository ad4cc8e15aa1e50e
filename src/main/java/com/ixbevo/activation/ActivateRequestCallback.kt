/*
 * Connects the gateway callback to the blocking wait in ActivateFlowManager. Each outcome is
 * written to the shared resultHolder before the latch is counted down, so the waiting thread sees
 * it once await returns. A success is wrapped as code 0 with the data.
 */
package com.ixbevo.activation

import com.ixbevo.merge_common.core.login.bean.PendingGuideResponse
import com.ixbevo.network.gateway.api.GatewayCallback
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class ActivateRequestCallback(
    val resultHolder: Ref.ObjectRef<com.ixbevo.network.gateway.api.GatewayResponse<PendingGuideResponse>>,
    val latch: CountDownLatch
) : GatewayCallback<PendingGuideResponse> {
    override fun onSuccess(data: PendingGuideResponse) = run {
        resultHolder.element = com.ixbevo.network.gateway.api.GatewayResponse(
            0, "", "", data, 0L
        )
        latch.countDown()
        Unit
    }

    override fun onError(code: Int, message: String?, detail: String?) = run {
        // An error keeps the gateway's code, message and detail, with null data.
        resultHolder.element = com.ixbevo.network.gateway.api.GatewayResponse(code, message, detail, null, 0L)
        latch.countDown()
        Unit
    }
}

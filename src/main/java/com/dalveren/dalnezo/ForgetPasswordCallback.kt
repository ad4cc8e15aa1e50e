/*
 * Wraps the caller's forget-PIN callback, recording each failure or success as a forget_pin metric
 * tagged with trigger item rn before forwarding the call unchanged; unlike the change-PIN wrapper,
 * it passes no session id.
 */
package com.dalveren.dalnezo

import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.ixbevo.basesdk.util.MetricRecordUtil
import com.ixbevo.cybereye.utils.MetricFactory.Status

internal class ForgetPasswordCallback(val callback: ICallback<ForgetPasswordResult>) : ICallback<Any?> {
    override fun onError(
        code: Int,
        subCode: Int,
        msg: String?,
        extra: String?
    ) {
        MetricRecordUtil
            .recordResult(
                "forget_pin",
                Status.FAIL,
                triggerItem = "rn",
                errorCode = code.toString()
            )
        // The error record carries the sub code, with rn and null in the last two places, the
        // reverse of the order the change-PIN wrapper uses.
        MetricRecordUtil
            .recordError(
                "forget_pin",
                subCode,
                "rn",
                null
            )
        callback.onError(code, subCode, msg, extra)
    }

    override fun onSuccess(t: Any?) {
        // A result of any other type throws ClassCastException before the success metric is
        // recorded or the caller is told.
        val data = t as ForgetPasswordResult
        MetricRecordUtil
            .recordResult(
                "forget_pin",
                Status.SUCCESS,
                triggerItem = "rn"
            )
        callback.onSuccess(data)
    }
}

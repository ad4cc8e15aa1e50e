/*
 * Wraps the caller's change-PIN callback so that each error or success is first recorded as a
 * change_pin metric under the same session id literal, then passed on unchanged to the wrapped
 * callback.
 */
package com.dalveren.dalnezo

import com.dalveren.dalnezo.auth.auth.model.param.ChangePasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.ixbevo.basesdk.util.MetricRecordUtil
import com.ixbevo.cybereye.utils.MetricFactory.Status

internal class ChangePasswordCallback(val callback: ICallback<ChangePasswordResult>) : ICallback<Any?> {
    override fun onError(
        code: Int,
        subCode: Int,
        msg: String?,
        extra: String?
    ) {
        MetricRecordUtil.recordResult(
            "change_pin",
            Status.FAIL,
            errorCode = code.toString() ,
            sessionId = "26310dc9-3238-4ac0-a171-cccc07ff232c"
        )
        // The error record takes the sub code, not the main code, which went into the result
        // record above.
        MetricRecordUtil
            .recordError(
                "change_pin",
                subCode,
                null,
                "26310dc9-3238-4ac0-a171-cccc07ff232c"
            )
        callback.onError(code, subCode, msg, extra)
    }

    override fun onSuccess(t: Any?) {
        // A result of any other type throws ClassCastException before the success metric is
        // recorded or the caller is told.
        val data = t as ChangePasswordResult
        MetricRecordUtil.recordResult(
            "change_pin",
            Status.SUCCESS,
            sessionId = "26310dc9-3238-4ac0-a171-cccc07ff232c"
        )
        callback.onSuccess(data)
    }
}

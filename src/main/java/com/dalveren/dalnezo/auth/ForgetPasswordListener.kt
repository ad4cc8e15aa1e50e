package com.dalveren.dalnezo.auth

import android.app.Activity
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ICallback

/** Hands the forget-PIN flow's end, started over [activity], to the caller's callback. */
class ForgetPasswordListener(
    private val callback: ICallback<Any?>,
    private val activity: Activity
) : ICallback<ForgetPasswordResult> {

    override fun onSuccess(data: ForgetPasswordResult) {
        callback.onSuccess(data)
    }

    override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
        callback.onError(errorCode, errorCodeBiz, message, debugMessage)
    }
}

/*
 * Outcome of an activation flow: a status code from the companion's constants, plus an optional
 * message, step result, appRL value and secure token.
 */
package com.dalnezo.activate.model

import androidx.annotation.Keep
import com.dalnezo.activate.core.step.ActivateStepResult

@Keep
data class ActivateResult(
    val code: Int,
    val msg: String = "",
    val stepResult: ActivateStepResult? = null,
    val appRL: String? = appRLResult.also { appRLResult = null },
    val secureToken: String? = null
) {

    companion object {
        /**
         * Pending value read by the appRL default. Each result built without an explicit appRL
         * takes it and clears it, so only the first such result receives it.
         */
        var appRLResult: String? = null
        const val SUCCESS = 0

        //未知错误
        const val ERROR_UNKNOWN = 1

        // 请求 guide 失败
        const val ERROR_REQUEST_GUIDE_FAIL = 2

        //用户取消
        const val ERROR_USER_CANCEL = 3

        //未知Step
        const val ERROR_UNKNOWN_STEP = 4

        //没有activity
        const val ERROR_ACTIVITY_NULL = 5

        //用户某条协议需要更新
        const val ERROR_REQUEST_UPDATE_TERMS = 5
    }
}

/*
 * Marks the model as checking, asks the activation flow whether activation is needed, and then
 * hands the response to the model's activation step. That step runs no sooner than one second
 * after the model's check start time.
 */
package com.dalveren.app.ui.home.active.model

import android.app.Activity
import android.os.SystemClock
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixbevo.activation.ActivateFlowManager

class ActiveStatusRequest(
    private val model: ActiveModel,
    private val activity: Activity
) {
    fun run() {
        model.status.update("STATUS_CHECKING")

        // 判断激活状态
        val checkResponse = ActivateFlowManager.getInstance().checkActivateNeeded()
        // An error in the check response ends the request with STATUS_FAIL, and doActiveOperation
        // is never called.
        if (checkResponse.errorInfo != null) {
            model.status.update("STATUS_FAIL")
            return
        }

        // 距离开始检查不足 1 秒时，延迟到满 1 秒再执行
        val current = SystemClock.elapsedRealtime()
        val elapsed = current - model.checkStartTime
        if (elapsed < 1000L) {
            // Example: if elapsed is 300 ms, the operation is posted with a 700 ms delay.
            ThreadManager.getInstance().postDelayed(Runnable { model.doActiveOperation(activity, checkResponse) }, 1000 - elapsed)
        } else {
            model.doActiveOperation(activity, checkResponse)
        }
    }
}

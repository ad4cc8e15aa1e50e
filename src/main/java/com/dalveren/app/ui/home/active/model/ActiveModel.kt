package com.dalveren.app.ui.home.active.model

import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnezo.activate.ActivateCallback
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.ui.auth2.flow.spp.SppActivationCallback
import com.dalveren.app.ui.auth2.flow.spp.SppActivationListener
import com.dalveren.protocol.action.ResponseCommon
import com.google.gson.Gson
import com.dalnezo.activate.model.ActivateResult
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.merge_common.core.login.bean.ActivationState

/**
 * The wallet activation check behind ActiveStatusCheckActivity: asks whether the user still has
 * to activate, runs the activation flow when so, and publishes the state the page shows.
 */
class ActiveModel : ViewModel() {

    /** STATUS_CHECKING, STATUS_FAIL or STATUS_SUCCESS; the page observes it. */
    val activationStatus = MutableLiveData<String>()

    /** Writes [activationStatus] from any thread. */
    val status = Status()

    /** When the current check started (elapsed realtime); the answer is shown no sooner than 1 s after. */
    var checkStartTime = 0L

    inner class Status {
        fun update(value: String) {
            activationStatus.postValue(value)
        }
    }

    /** Runs one check on the calling thread (the page calls it off the main thread). */
    fun getActiveStatus(activity: Activity) {
        checkStartTime = SystemClock.elapsedRealtime()
        ActiveStatusRequest(this, activity).run()
    }

    /**
     * With nothing left to activate the check succeeds; otherwise the activation flow runs and
     * its result decides (code 0: activated).
     */
    fun doActiveOperation(activity: Activity, state: ActivationState) {
        if (!state.appFirstLogin) {
            onActivated()
            return
        }
        ActivateFlowManager.getInstance().startActivateFlow(
            activity,
            state.processList,
            callback = object : ActivateCallback {
                override fun onActivateResult(activateResult: ActivateResult) {
                    // Activated (code 0): SppActivationCallback below logs in again and opens home.
                    if (activateResult.code != 0) {
                        status.update(STATUS_FAIL)
                    }
                    // The log-in the activation interrupted (stored by LoginProcessor) goes on with its account and token.
                    val login = Gson().fromJson(ActivateFlowManager.mmkv.getString("ACTIVE_LOGIN_RESPONSE", null), ResponseCommon::class.java)
                    SppActivationCallback(FlowTracker.currentStatus.value, activity, SppActivationListener(login?.acc?.phone, login?.token))
                        .onActivateResult(activateResult)
                }
            }
        )
    }

    private fun onActivated() {
        ActivateFlowManager.getInstance().setUserNeedActive(false)
        status.update(STATUS_SUCCESS)
    }

    companion object {
        const val STATUS_CHECKING = "STATUS_CHECKING"
        const val STATUS_FAIL = "STATUS_FAIL"
        const val STATUS_SUCCESS = "STATUS_SUCCESS"

        /** The delayed step of a check: hands the answer to [model]. */
        @JvmStatic
        fun applyActivationState(model: ActiveModel, activity: Activity, state: ActivationState) {
            model.doActiveOperation(activity, state)
        }
    }
}

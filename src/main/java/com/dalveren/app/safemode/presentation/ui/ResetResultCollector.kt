/*
 * Reacts to each reset outcome from the view model: success restarts the app with the
 * result_success tag, and failure turns the loading state off and shows an error toast.
 */
package com.dalveren.app.safemode.presentation.ui

import com.beeasy.renreren.R
import com.dalveren.app.safemode.presentation.viewmodel.SafeModeRecoverState
import com.dalveren.design.toast.Toast2
import kotlinx.coroutines.flow.FlowCollector

class ResetResultCollector(private val activity: SafeModeRecoverActivity) :
    FlowCollector<SafeModeRecoverState> {
    override suspend fun emit(value: SafeModeRecoverState) {
        if (value.success) {
            activity.restartApp("result_success")
        } else {
            activity.setLoadingState(false, "", "")
            Toast2(
                activity.resources.getString(R.string.sp_safe_mode_reset_failed),
                R.drawable.ic_notice_error,
            ).show()
        }
    }
}

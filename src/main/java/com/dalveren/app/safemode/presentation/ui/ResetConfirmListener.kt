/*
 * Dialog callback for the safe-mode reset prompt: confirming shows a loading state and starts the
 * app-data clean-up on the view model's scope, while cancelling does nothing.
 */
package com.dalveren.app.safemode.presentation.ui

import androidx.lifecycle.viewModelScope
import com.beeasy.renreren.R
import com.dalveren.app.safemode.domain.usecase.CleanAppDataUseCaseInvoke
import com.dalveren.app.safemode.presentation.viewmodel.ClearAppCacheCoroutine
import com.dalveren.materialdialogs.MaterialDialog
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ResetConfirmListener(private val activity: SafeModeRecoverActivity) :
    MaterialDialog.DialogCallback() {
    override fun onNegative(dialog: MaterialDialog) {
    }

    override fun onPositive(dialog: MaterialDialog) {
        activity.setLoadingState(
            true,
            activity.resources.getString(R.string.sp_safe_mode_reset_loading_title),
            activity.resources.getString(R.string.sp_safe_mode_reset_loading_content),
        )
        // Inside run, this is the view model: each value the clean-up flow emits is written to its
        // state by ClearAppCacheCoroutine, and launchIn cancels the work along with
        // viewModelScope.
        activity.viewModel.run {
            flow(CleanAppDataUseCaseInvoke(activity.application))
                .onEach { ClearAppCacheCoroutine(this).invoke(it) }
                .launchIn(viewModelScope)
        }
    }
}

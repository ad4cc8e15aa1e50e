/*
 * Waits 500 ms, then sends the view model's reset results to ResetResultCollector; invoke returns
 * only when that flow completes.
 */
package com.dalveren.app.safemode.presentation.ui

import kotlinx.coroutines.delay

class SafeModeInitCoroutine(private val activity: SafeModeRecoverActivity) {
    suspend operator fun invoke() {
        delay(500)
        activity.viewModel.resetResult.collect(ResetResultCollector(activity))
    }
}

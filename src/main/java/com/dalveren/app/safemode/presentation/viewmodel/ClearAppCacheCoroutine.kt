/*
 * Turns a clean-up Result into view-model state: Result.success(true) stores true, while a failure
 * is rethrown by getOrThrow, caught by runCatching and stored as false.
 */
package com.dalveren.app.safemode.presentation.viewmodel

import kotlinx.coroutines.flow.update

class ClearAppCacheCoroutine(private val viewModel: SafeModeRecoverViewModel) {
    suspend operator fun invoke(result: Result<Boolean>) {
        viewModel.state.update {
            SafeModeRecoverState(
                success = kotlin.runCatching {
                    result.getOrThrow()
                }.getOrElse {
                    false
                },
            )
        }
    }

}

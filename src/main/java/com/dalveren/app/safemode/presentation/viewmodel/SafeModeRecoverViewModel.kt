package com.dalveren.app.safemode.presentation.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds the recovery screen's reset outcome. Its first state is "not reset": the screen's check
 * (SafeModeInitCoroutine) takes it and lifts the loading overlay; a reset then replaces it.
 */
class SafeModeRecoverViewModel : ViewModel() {
    val state = MutableStateFlow<SafeModeRecoverState?>(SafeModeRecoverState(success = false))

    val resetResult: Flow<SafeModeRecoverState> = state.filterNotNull()
}

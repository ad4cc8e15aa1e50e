package com.dalveren.app.safemode.presentation.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds the recovery screen's reset outcome. state stays null until a reset has finished, so
 * resetResult gives only real outcomes.
 */
class SafeModeRecoverViewModel : ViewModel() {
    val state = MutableStateFlow<SafeModeRecoverState?>(null)

    val resetResult: Flow<SafeModeRecoverState> = state.filterNotNull()
}

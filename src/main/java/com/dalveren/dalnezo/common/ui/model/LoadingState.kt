package com.dalveren.dalnezo.common.ui.model

/** Whether the screen's loading dialog should show (each show is paired with a hide). */
data class LoadingState(val showLoading: Boolean)

package com.dalveren.app.safemode.presentation.viewmodel

/** The outcome of a reset on the recovery screen. */
data class SafeModeRecoverState(val success: Boolean)

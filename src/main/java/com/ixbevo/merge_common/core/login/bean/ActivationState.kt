/*
 * Activation check result: first-login flag, activation processes and an optional error.
 */
package com.ixbevo.merge_common.core.login.bean

import com.dalnezo.activate.model.ActivateProcess

class ActivationState(
    val appFirstLogin: Boolean,
    val processList: List<ActivateProcess> = emptyList(),
    val errorInfo: ErrorInfo? = null
)

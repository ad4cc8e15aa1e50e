/*
 * Error code with an optional message, as held in ActivationState.errorInfo.
 */
package com.ixbevo.merge_common.core.login.bean

data class ErrorInfo(val code: Int, val errMsg: String?)

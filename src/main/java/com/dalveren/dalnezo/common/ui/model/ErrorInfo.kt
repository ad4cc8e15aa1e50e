package com.dalveren.dalnezo.common.ui.model

/** A failed request as a screen shows it: the server's code and its message. */
data class ErrorInfo(val code: Int, val message: String?)

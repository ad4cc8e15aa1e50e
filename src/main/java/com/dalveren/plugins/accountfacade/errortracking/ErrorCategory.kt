package com.dalveren.plugins.accountfacade.errortracking

/**
 * Where an account error came from, reported as the error's type: a failed server call or a step
 * that failed on the device.
 */
enum class ErrorCategory(val value: Int) {
    API(1),
    LOCAL(2),
}

package com.dalveren.plugins.accountfacade.errortracking

/**
 * The account flow an error happened in, reported as the error's context number.
 */
enum class AccountErrorTrackingInfo(val value: Int) {
    UNKNOWN(0),
    LOGIN_WITH_SMS(1),
    SIGN_UP_WITH_SMS(2),
}

/*
 * Holds a mutable login status and an optional logout reason that starts as null.
 */
package com.ixbevo.merge_common.services.user

class UserState(
    var loginStatus: LoginStatus,
) {
    var logoutReason: LogoutReason? = null
}

package com.dalveren.app.manager

import com.dalveren.protocol.action.ResponseCommon

/**
 * Account state kept across the login flow: the last ShopeePay login response, and markers of a
 * login or logout still pending. clear() drops all three.
 */
object AccountManager2 {
    @JvmStatic
    var lastResponse: ResponseCommon? = null

    @JvmStatic
    var pendingLogin: Any? = null

    @JvmStatic
    var pendingLogout: Any? = null

    @JvmStatic
    fun clear() {
        lastResponse = null
        pendingLogin = null
        pendingLogout = null
    }
}

package com.dalveren.app.util

import com.dalveren.app.manager.AccountManager2

/** ShopeePay login state shared by the login processors. */
object SppHelper {
    /** A ShopeePay token login went through: the failed response kept from an earlier try is dropped. */
    @JvmStatic
    fun resetSpp() {
        AccountManager2.lastResponse = null
    }
}

package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.PayLoginPopupServiceImpl

/**
 * Factory that builds a new PayLoginPopupServiceImpl on every invoke call.
 */
class LoginPopupServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = LoginPopupServiceProvider()
    }


    override fun invoke(): Any {
        return PayLoginPopupServiceImpl()
    }
}

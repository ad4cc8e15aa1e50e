package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.SppLoginPopupServiceImpl

/**
 * Factory that builds a new SppLoginPopupServiceImpl on every invoke call.
 */
class LoginPopupServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = LoginPopupServiceProvider()
    }


    override fun invoke(): Any {
        return SppLoginPopupServiceImpl()
    }
}

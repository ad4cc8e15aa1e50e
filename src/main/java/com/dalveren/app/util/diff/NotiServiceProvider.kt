/*
 * Builds a new NotiServiceImpl on each invoke call, through the shared instance field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.NotiServiceImpl

class NotiServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = NotiServiceProvider()
    }


    override fun invoke(): Any {
        return NotiServiceImpl()
    }
}

/*
 * Builds a new AppsFlyerServiceImpl on each invoke call, reached through the shared instance
 * field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.AppsFlyerServiceImpl

class AppsFlyerServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = AppsFlyerServiceProvider()
    }


    override fun invoke(): Any {
        return AppsFlyerServiceImpl()
    }
}

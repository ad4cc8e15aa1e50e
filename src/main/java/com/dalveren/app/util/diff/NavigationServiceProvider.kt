/*
 * Builds a new NavigationServiceImpl on each invoke call, reached through the shared instance
 * field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.NavigationServiceImpl

class NavigationServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = NavigationServiceProvider()
    }


    override fun invoke(): Any {
        return NavigationServiceImpl()
    }
}

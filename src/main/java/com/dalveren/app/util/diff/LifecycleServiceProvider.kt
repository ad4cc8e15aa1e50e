/*
 * Builds a new LifecycleServiceImpl on each invoke call, reached through the shared instance
 * field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.LifecycleServiceImpl

class LifecycleServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = LifecycleServiceProvider()
    }


    override fun invoke(): Any {
        return LifecycleServiceImpl()
    }
}

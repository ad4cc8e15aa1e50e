/*
 * Returns DelayedInstallService.sharedInstance on each invoke call instead of building an object,
 * via the shared instance field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.DelayedInstallService

class DelayedInstallServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = DelayedInstallServiceProvider()
    }


    override fun invoke(): Any {
        return DelayedInstallService.sharedInstance
    }
}

/*
 * Builds a new FpsInit on each call, which backs ModuleDispatcher's fpsHolder.
 */
package com.dalveren.luban.inner

import com.dalveren.luban.init.FpsInit

object FpsInitFactory : Function0<Any> {
    override fun invoke(): Any {
        return FpsInit()
    }
}

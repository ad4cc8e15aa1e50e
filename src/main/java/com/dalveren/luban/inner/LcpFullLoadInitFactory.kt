/*
 * Creates a fresh LcpFullLoadInit on each call, which backs ModuleDispatcher's lifecycleHolder
 * property.
 */
package com.dalveren.luban.inner

import com.dalveren.luban.init.LcpFullLoadInit

object LcpFullLoadInitFactory : Function0<Any> {
    override fun invoke(): Any {
        return LcpFullLoadInit()
    }
}

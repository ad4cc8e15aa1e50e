package com.dalveren.luban.inner

import com.dalveren.luban.init.RNLagInit

/**
 * Initializer for the lazy rnLagHolder in ModuleDispatcher. Each call builds a new RNLagInit.
 */
object RNLagInitFactory : Function0<Any> {
    override fun invoke(): Any {
        return RNLagInit()
    }
}

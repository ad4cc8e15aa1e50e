/*
 * A function object that ProxyFactory uses for LivenessCheckService, returning a new
 * LivenessCheckManagerImpl each time it is invoked.
 */
package com.dalnezo.spp

import com.dalveren.dalnezo.livenesscheck.LivenessCheckManagerImpl

internal object LivenessCheckFactory : () -> LivenessCheckManagerImpl {
    override fun invoke(): LivenessCheckManagerImpl {
        return LivenessCheckManagerImpl()
    }
}

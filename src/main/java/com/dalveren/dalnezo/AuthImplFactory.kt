/*
 * Supplies a new DefaultLivenessCheckImpl on every invoke, as the service builder handed to
 * LivenessProxyFactory.
 */
package com.dalveren.dalnezo

import com.dalveren.dalnezo.impl.DefaultLivenessCheckImpl
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService

internal object AuthImplFactory: () -> LivenessCheckService {
    override fun invoke(): LivenessCheckService {
        return DefaultLivenessCheckImpl()
    }
}

/*
 * Supplies a new DefaultContactManagerService on every invoke; ContactProxyFactory calls it to
 * build the contact service.
 */
package com.dalveren.dalnezo

import com.dalveren.dalnezo.impl.DefaultContactManagerService
import com.ixbevo.basesdk.api.contactmanager.ContactManagerApi

internal object ContactImplFactory: () -> ContactManagerApi {
    override fun invoke(): ContactManagerApi {
        return DefaultContactManagerService()
    }
}

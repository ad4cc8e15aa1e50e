/*
 * Adapts a contact-service builder to ProxyProvider by running the builder again on every
 * create(); nothing is cached in this class.
 */
package com.dalveren.dalnezo

import com.ixbevo.basesdk.api.contactmanager.ContactManagerApi
import com.ixbevo.basesdk.proxy.ProxyProvider

internal class ContactProxyFactory(
    private val factory: () -> ContactManagerApi
): ProxyProvider {
    override fun create(): Any {
        return factory()
    }
}

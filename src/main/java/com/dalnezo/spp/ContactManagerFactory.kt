/*
 * Supplies ProxyFactory with a new ContactManager on every call.
 */
package com.dalnezo.spp

import com.dalveren.contactmanager.ContactManager

internal object ContactManagerFactory : () -> ContactManager {
    override fun invoke(): ContactManager {
        return ContactManager()
    }
}

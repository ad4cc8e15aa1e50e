package com.dalveren.app.sdk.friend

import com.dalveren.app.sdk.modules.ContactEventRegistrar
import com.dalveren.app.sdk.modules.ContactInteractor

/**
 * Starts the friends side of the SDK: the network bus's contact and friends events reach the
 * SDK's pending contact requests (the ContactInteractor that SdkComponent.inject hands in).
 */
class FriendSdkHelper {
    lateinit var contactInteractor: ContactInteractor

    var registrar: ContactEventRegistrar? = null
        private set

    /** Registers the events once; a second start keeps the first registration. */
    fun start() {
        if (registrar == null) {
            registrar = ContactEventRegistrar(contactInteractor).also { it.register() }
        }
    }
}

package com.dalveren.app.application

import com.dalveren.addon.biometricauth2.BiometricAuth2Addon
import javax.inject.Provider

/**
 * The user component's binding of the second biometric add-on (it asks with index 3): a new
 * add-on on every get(). owner is the user module, which the add-on does not need.
 */
class BiometricAuth2AddonFactory(val owner: Any, val index: Int) : Provider<BiometricAuth2Addon> {
    override fun get(): BiometricAuth2Addon = BiometricAuth2Addon()
}

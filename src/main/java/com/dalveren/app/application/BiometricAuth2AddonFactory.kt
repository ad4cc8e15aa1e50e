package com.dalveren.app.application

import com.dalveren.addon.biometricauth2.BiometricAuth2Addon
import javax.inject.Provider

/**
 * The user component's binding of the second biometric add-on (it asks with index 3): the
 * application's ServiceFactoryProvider under the name the user component gives it, so a new
 * BiometricAuthService on every get().
 */
class BiometricAuth2AddonFactory(val owner: Any, val index: Int) : Provider<BiometricAuth2Addon> {
    override fun get(): BiometricAuth2Addon = ServiceFactoryProvider(owner, index).get() as BiometricAuth2Addon
}

package com.dalveren.app.ui.auth2.biometric

import com.dalveren.addon.biometricauth2.BiometricAuth2Addon

/**
 * The app's biometric prompt service: the second biometric add-on that the user component hands to
 * the React and web bridges (index 3 of ServiceFactoryProvider). Its prompt answers through
 * BiometricAuthHandler.
 */
class BiometricAuthService : BiometricAuth2Addon()

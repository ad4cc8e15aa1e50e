package com.dalveren.addon.biometricauth.impl

import com.dalveren.addon.biometricauth.BiometricAuthAddon
import com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore

/**
 * The biometric add-on over the app's encrypted preferences.
 */
class BiometricAuthImpl(store: EncryptedPrefsStore) : BiometricAuthAddon(store)

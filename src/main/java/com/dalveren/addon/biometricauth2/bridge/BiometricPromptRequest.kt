package com.dalveren.addon.biometricauth2.bridge

/**
 * A page's (web or React) request for the biometric prompt: [promptType] 1 keeps a new key for [userId] after the
 * check, 2 reads the kept one back.
 */
class BiometricPromptRequest(var promptType: Int = 1, var userId: Long = 0L)

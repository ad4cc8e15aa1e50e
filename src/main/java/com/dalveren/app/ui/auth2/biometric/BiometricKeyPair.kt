package com.dalveren.app.ui.auth2.biometric

/**
 * Stored as JSON under "KEY_PRIVATE_KEY" in the user's biometric store: the private key encrypted
 * with the biometric-bound AES/GCM key, and beside it the GCM IV of that encryption (read back as
 * publicKey by the decrypt flow).
 */
class BiometricKeyPair(val privateKey: ByteArray, val publicKey: ByteArray)

/*
 * Holds the key manager and a lazily created single-thread executor, both used by the encrypt and
 * decrypt tasks.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.content.Context
import java.util.concurrent.Executors

class EncryptionHelper(context: Context) {
    val keyManager = KeyStoreManager(context)
    val executor by lazy {
        Executors.newSingleThreadExecutor()
    }
}

/*
 * A single Provider whose kind picks what get() builds: 0 gives the encrypted biometric store, 1
 * gives the rating store, and any other value gives a ReactModule. Each call builds a new
 * instance.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore
import com.dalveren.addon.biometricauth.impl.store.cipher.EncryptionHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.RatingStore
import com.dalveren.app.react.dagger2.ReactModule
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class BiometricRatingFactory(
    private val module: Any,
    private val kind: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            // Needs module to be an AppUserModule, and a null preferences result for the
            // userScopedKey name throws at the !! check.
            0 -> EncryptedPrefsStore(
                ShopeeApplication.openPreferences((module as AppUserModule).userScopedKey("biometric_auth_store"))!!,
                EncryptionHelper(ShopeeApplication.getInstance().applicationContext)
            )
            1 -> {
                val appModule = module as AppUserModule
                val baseContext = ShopeeApplication.getInstance().moduleContext
                val id = appModule.userScopedKey("rating_shopee")
                // Throws when DataStoreHolder has no factory yet, so its setup must run before
                // get().
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                RatingStore(factory.create(baseContext, DataStoreConfig(id, 1, null, null))!!)
            }
            else -> ReactModule()
        }
    }
}

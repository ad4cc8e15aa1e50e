/*
 * A Provider whose kind selects one of three products: 0 gives a new ModelDownloaderImpl, 1 gives
 * a NotiSoundPrefs on a per-user data store, and any other value gives a ContactDataPointSource.
 * The module must be an AppUserModule for kind 1 and a Provider of FollowingStore for the rest,
 * while kind 0 ignores it.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.modeldownloader.impl.ModelDownloaderImpl
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotiSoundPrefs
import com.dalveren.app.ui.datapoint.sources.ContactDataPointSource
import com.dalveren.app.ui.follow.following.FollowingStore
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class SoundAndDownloaderFactory(
    private val module: Any,
    private val kind: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> ModelDownloaderImpl()
            1 -> {
                val appModule = module as AppUserModule
                val baseContext = ShopeeApplication.getInstance().moduleContext
                val id = appModule.userScopedKey("user_sound_config_store")
                // Like the other stores, this fails until DataStoreHolder has a factory.
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                NotiSoundPrefs(factory.create(baseContext, DataStoreConfig(id, 1, null, null))!!)
            }
            else -> ContactDataPointSource(module as Provider<FollowingStore>)
        }
    }
}
